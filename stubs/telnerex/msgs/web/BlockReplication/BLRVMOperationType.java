package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRVMOperationType: only the members the console calls. */
public enum BLRVMOperationType {
    ABORT_VSA_FAILBACK(0), CANCEL_VSA_FAIL_OVE(1), DELETE(2), PERMANENT_BOOT(3), RESUME_VSA_FAIL_OVER(4), TEST_BOOT(5), TEST_BOOT_EXTEND(6), VSA_FAIL_BACK(7), VSA_FAIL_OVER(8);
    private final int value;
    BLRVMOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
