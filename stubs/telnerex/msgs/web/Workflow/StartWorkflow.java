package telnerex.msgs.web.Workflow;
/* Stand-in for the backend message class Workflow.StartWorkflow: only the members the console calls. */
public class StartWorkflow {
    private Client client;
    private String options;
    private Workflow workflow;
    public StartWorkflow() { }
    public Client getClient() { if (client == null) { client = new Client(); } return client; }
    public StartWorkflow setOptions(String options) { this.options = options; return this; }
    public Workflow getWorkflow() { if (workflow == null) { workflow = new Workflow(); } return workflow; }
}
