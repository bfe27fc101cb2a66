package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DB2InstanceDiscoveryResp: only the members the console calls. */
public class DB2InstanceDiscoveryResp {
    private Error error;
    public DB2InstanceDiscoveryResp() { }
    public Error getError(boolean create) { if (create && error == null) { error = new Error(); } return error; }
}
