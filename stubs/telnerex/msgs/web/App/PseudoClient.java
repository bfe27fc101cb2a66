package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PseudoClient: only the members the console calls. */
public class PseudoClient {
    private Integer clientId;
    public PseudoClient() { }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
}
