package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetVSAReplicationResp: only the members the console calls. */
public class GetVSAReplicationResp {
    public GetVSAReplicationResp() { }
}
