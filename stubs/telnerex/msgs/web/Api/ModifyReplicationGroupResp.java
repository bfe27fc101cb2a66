package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ModifyReplicationGroupResp: only the members the console calls. */
public class ModifyReplicationGroupResp {
    private Error error;
    public ModifyReplicationGroupResp() { }
}
