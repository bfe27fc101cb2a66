package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationGroup: only the members the console calls. */
public class ReplicationGroup {
    private String replicationGroupName;
    public ReplicationGroup() { }
    public ReplicationGroup setReplicationGroupName(String replicationGroupName) { this.replicationGroupName = replicationGroupName; return this; }
}
