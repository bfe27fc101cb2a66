package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ClientSummary: only the members the console calls. */
public class ClientSummary {
    private Integer clientId;
    private String clientName;
    private String hostName;
    public ClientSummary() { }
}
