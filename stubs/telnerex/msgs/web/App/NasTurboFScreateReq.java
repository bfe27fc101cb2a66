package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.NasTurboFScreateReq: only the members the console calls. */
public class NasTurboFScreateReq {
    private Client client;
    public NasTurboFScreateReq() { }
    public Client getClient() { if (client == null) { client = new Client(); } return client; }
}
