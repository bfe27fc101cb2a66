package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BlockReplicationBootType: only the members the console calls. */
public enum BlockReplicationBootType {
    PERMANENT(0), TESTBOOT(1);
    private final int value;
    BlockReplicationBootType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
