package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ModifyReplicationGroupResp: only the members the console calls. */
public class ModifyReplicationGroupResp {
    public ModifyReplicationGroupResp() { }
}
