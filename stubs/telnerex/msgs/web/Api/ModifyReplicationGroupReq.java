package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ModifyReplicationGroupReq: only the members the console calls. */
import telnerex.msgs.web.TMMsg.ReplicationGroupDetails;
public class ModifyReplicationGroupReq {
    private ReplicationGroupDetails replicationGroupDetails;
    public ModifyReplicationGroupReq() { }
    public ModifyReplicationGroupReq setReplicationGroupDetails(ReplicationGroupDetails replicationGroupDetails) { this.replicationGroupDetails = replicationGroupDetails; return this; }
}
