package telnerex.msgs.web.Workflow;
/* Stand-in for the backend message class Workflow.Workflow: only the members the console calls. */
public class Workflow {
    private String workflowName;
    public Workflow() { }
    public Workflow setWorkflowName(String workflowName) { this.workflowName = workflowName; return this; }
}
