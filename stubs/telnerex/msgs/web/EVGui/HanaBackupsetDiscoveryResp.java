package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.HanaBackupsetDiscoveryResp: only the members the console calls. */
public class HanaBackupsetDiscoveryResp {
    private Error error;
    public HanaBackupsetDiscoveryResp() { }
    public Error getError(boolean create) { if (create && error == null) { error = new Error(); } return error; }
}
