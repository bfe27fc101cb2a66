package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSAReplicationInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.SubClientEntity;
public class VSAReplicationInfo {
    private SubClientEntity entity;
    private Long lastRestoreTime;
    private Integer replicationId;
    private String sourceGuid;
    private String spare1;
    private VSAReplicationStatus status;
    public VSAReplicationInfo() { }
    public SubClientEntity getEntity() { if (entity == null) { entity = new SubClientEntity(); } return entity; }
    public VSAReplicationInfo setLastRestoreTime(Long lastRestoreTime) { this.lastRestoreTime = lastRestoreTime; return this; }
    public Integer getReplicationId() { return replicationId == null ? 0 : replicationId; }
    public String getSourceGuid() { return sourceGuid == null ? "" : sourceGuid; }
    public VSAReplicationInfo setSpare1(String spare1) { this.spare1 = spare1; return this; }
    public VSAReplicationInfo setStatus(VSAReplicationStatus status) { this.status = status; return this; }
}
