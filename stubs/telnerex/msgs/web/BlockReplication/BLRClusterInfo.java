package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRClusterInfo: only the members the console calls. */
public class BLRClusterInfo {
    private String clusterId;
    private String clusterName;
    public BLRClusterInfo() { }
}
