package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DBInstanceDiscoveryResp: only the members the console calls. */
public class DBInstanceDiscoveryResp {
    private Error error;
    public DBInstanceDiscoveryResp() { }
    public Error getError(boolean create) { if (create && error == null) { error = new Error(); } return error; }
}
