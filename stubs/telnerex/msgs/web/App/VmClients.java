package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VmClients: only the members the console calls. */
public class VmClients {
    private String clientGUID;
    public VmClients() { }
    public String getClientGUID() { return clientGUID == null ? "" : clientGUID; }
}
