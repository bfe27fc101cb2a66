package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.Client: only the members the console calls. */
public class Client {
    private Integer clientId;
    private String clientName;
    public Client() { }
    public Client setClientId(Integer clientId) { this.clientId = clientId; return this; }
    public Client setClientName(String clientName) { this.clientName = clientName; return this; }
}
