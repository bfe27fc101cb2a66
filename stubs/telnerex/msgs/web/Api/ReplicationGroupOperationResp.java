package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationGroupOperationResp: only the members the console calls. */
public class ReplicationGroupOperationResp {
    public ReplicationGroupOperationResp() { }
}
