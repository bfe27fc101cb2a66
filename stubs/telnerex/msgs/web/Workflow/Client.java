package telnerex.msgs.web.Workflow;
/* Stand-in for the backend message class Workflow.Client: only the members the console calls. */
public class Client {
    private Integer clientId;
    public Client() { }
    public Client setClientId(Integer clientId) { this.clientId = clientId; return this; }
}
