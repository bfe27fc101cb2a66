package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationStatus: only the members the console calls. */
public enum BlockReplicationStatus {
    BLR_FAILBACK_FAILED(0), BLR_PAUSED(1), BLR_RESYNC(2), BLR_RUNNING(3), BLR_STOPPED(4);
    private final int value;
    BlockReplicationStatus(int v) { value = v; }
    public int getEnumValue() { return value; }
}
