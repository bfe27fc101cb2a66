package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReplicationInfo: only the members the console calls. */
import java.util.List;
public class ReplicationInfo {
    private AppType appType;
    private List<Integer> replicationId;
    private DRReplicationType replicationType;
    private Boolean useSelectiveReplication;
    public ReplicationInfo() { }
    public AppType getAppType() { if (appType == null) { appType = new AppType(); } return appType; }
    public ReplicationInfo setReplicationId(List<Integer> replicationId) { this.replicationId = replicationId; return this; }
    public ReplicationInfo setReplicationType(DRReplicationType replicationType) { this.replicationType = replicationType; return this; }
    public ReplicationInfo setUseSelectiveReplication(Boolean useSelectiveReplication) { this.useSelectiveReplication = useSelectiveReplication; return this; }
}
