package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRRecoveryType: only the members the console calls. */
public enum BLRRecoveryType {
    LIVE(0), POINT_IN_TIME(1);
    private final int value;
    BLRRecoveryType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
