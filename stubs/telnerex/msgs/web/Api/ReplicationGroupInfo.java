package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationGroupInfo: only the members the console calls. */
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.TMMsg.ReplicationType;
public class ReplicationGroupInfo {
    private ReplicationGroup replicationGroup;
    private PlanInfo replicationInfo;
    private SubClientInfo sourceInfo;
    private ReplicationType type;
    private String vmGuestCredentials;
    public ReplicationGroupInfo() { }
    public ReplicationGroup getReplicationGroup() { if (replicationGroup == null) { replicationGroup = new ReplicationGroup(); } return replicationGroup; }
    public PlanInfo getReplicationInfo() { if (replicationInfo == null) { replicationInfo = new PlanInfo(); } return replicationInfo; }
    public SubClientInfo getSourceInfo() { if (sourceInfo == null) { sourceInfo = new SubClientInfo(); } return sourceInfo; }
    public ReplicationGroupInfo setType(ReplicationType type) { this.type = type; return this; }
    public ReplicationGroupInfo setVmGuestCredentials(String vmGuestCredentials) { this.vmGuestCredentials = vmGuestCredentials; return this; }
}
