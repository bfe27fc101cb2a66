package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationGroupOperationReq: only the members the console calls. */
public class ReplicationGroupOperationReq {
    public ReplicationGroupOperationReq() { }
}
