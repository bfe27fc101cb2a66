package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetBlockLevelReplicationRequest: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.BlockReplication.BlockReplicationInfo;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ReplicationGroupEntity;
public class SetBlockLevelReplicationRequest {
    private String blrRecoveryOpts;
    private ClientEntity destinationClient;
    private ReplicationGroupEntity replicationGroup;
    private List<BlockReplicationInfo> siteInfo;
    private ClientEntity sourceClient;
    public SetBlockLevelReplicationRequest() { }
    public String getBlrRecoveryOpts() { return blrRecoveryOpts == null ? "" : blrRecoveryOpts; }
    public SetBlockLevelReplicationRequest setBlrRecoveryOpts(String blrRecoveryOpts) { this.blrRecoveryOpts = blrRecoveryOpts; return this; }
}
