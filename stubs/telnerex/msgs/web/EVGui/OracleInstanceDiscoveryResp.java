package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.OracleInstanceDiscoveryResp: only the members the console calls. */
public class OracleInstanceDiscoveryResp {
    private Error error;
    public OracleInstanceDiscoveryResp() { }
    public Error getError(boolean create) { if (create && error == null) { error = new Error(); } return error; }
}
