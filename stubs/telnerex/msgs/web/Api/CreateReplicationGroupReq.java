package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateReplicationGroupReq: only the members the console calls. */
public class CreateReplicationGroupReq {
    private ReplicationGroupInfo replicationGroupInfo;
    public CreateReplicationGroupReq() { }
    public CreateReplicationGroupReq setReplicationGroupInfo(ReplicationGroupInfo replicationGroupInfo) { this.replicationGroupInfo = replicationGroupInfo; return this; }
}
