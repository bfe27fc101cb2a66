package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DRReplicationInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.AgentTypeEntity;
public class DRReplicationInfo {
    private AgentTypeEntity appType;
    private List<Integer> replicationId;
    public DRReplicationInfo() { }
    public AgentTypeEntity getAppType() { return appType; }
    public List<Integer> getReplicationId() { return replicationId; }
    public DRReplicationInfo setAppType(AgentTypeEntity appType) { this.appType = appType; return this; }
    public DRReplicationInfo setReplicationId(List<Integer> replicationId) { this.replicationId = replicationId; return this; }
}
