package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReplicationGroupDetails: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ReplicationGroupEntity;
public class ReplicationGroupDetails {
    private String blrRecoveryOpts;
    private ReplicationGroupContentOpType repGroupContentOpType;
    private ReplicationGroupEntity replicationGroup;
    private List<VMWAdvancedRestoreOptions> replicationGroupContent;
    private String siteInfo;
    public ReplicationGroupDetails() { }
    public ReplicationGroupDetails setBlrRecoveryOpts(String blrRecoveryOpts) { this.blrRecoveryOpts = blrRecoveryOpts; return this; }
    public ReplicationGroupDetails setRepGroupContentOpType(ReplicationGroupContentOpType repGroupContentOpType) { this.repGroupContentOpType = repGroupContentOpType; return this; }
    public ReplicationGroupDetails setReplicationGroup(ReplicationGroupEntity replicationGroup) { this.replicationGroup = replicationGroup; return this; }
    public List<VMWAdvancedRestoreOptions> getReplicationGroupContent() { if (replicationGroupContent == null) { replicationGroupContent = new ArrayList<>(); } return replicationGroupContent; }
    public ReplicationGroupDetails setReplicationGroupContent(List<VMWAdvancedRestoreOptions> replicationGroupContent) { this.replicationGroupContent = replicationGroupContent; return this; }
    public ReplicationGroupDetails setSiteInfo(String siteInfo) { this.siteInfo = siteInfo; return this; }
}
