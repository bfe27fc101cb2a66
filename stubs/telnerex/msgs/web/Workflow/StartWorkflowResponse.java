package telnerex.msgs.web.Workflow;
/* Stand-in for the backend message class Workflow.StartWorkflowResponse: only the members the console calls. */
public class StartWorkflowResponse {
    private Integer jobId;
    public StartWorkflowResponse() { }
    public Integer getJobId() { return jobId == null ? 0 : jobId; }
}
