package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSAReplicationResp: only the members the console calls. */
public class VSAReplicationResp {
    public VSAReplicationResp() { }
}
