package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRVAIOFilterOpType: only the members the console calls. */
public enum BLRVAIOFilterOpType {
    INSTALL(0), UNINSTALL(1);
    private final int value;
    BLRVAIOFilterOpType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
