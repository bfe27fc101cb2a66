package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetReplicationGroupResp: only the members the console calls. */
public class GetReplicationGroupResp {
    private ReplicationGroupInfo replicationGroupInfo;
    public GetReplicationGroupResp() { }
}
