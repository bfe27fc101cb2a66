package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.WorkflowEntity: only the members the console calls. */
public class WorkflowEntity {
    private String workflowName;
    public WorkflowEntity() { }
    public WorkflowEntity setWorkflowName(String workflowName) { this.workflowName = workflowName; return this; }
}
