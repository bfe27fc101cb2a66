package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationInfo: only the members the console calls. */
public class BlockReplicationInfo {
    private BlockReplicationStatus status;
    public BlockReplicationInfo() { }
    public BlockReplicationInfo setStatus(BlockReplicationStatus status) { this.status = status; return this; }
}
