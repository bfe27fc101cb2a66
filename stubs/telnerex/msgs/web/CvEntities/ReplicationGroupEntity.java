package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.ReplicationGroupEntity: only the members the console calls. */
public class ReplicationGroupEntity {
    private Integer replicationGroupId;
    private String replicationGroupName;
    public ReplicationGroupEntity() { }
    public ReplicationGroupEntity setReplicationGroupId(Integer replicationGroupId) { this.replicationGroupId = replicationGroupId; return this; }
    public ReplicationGroupEntity setReplicationGroupName(String replicationGroupName) { this.replicationGroupName = replicationGroupName; return this; }
}
