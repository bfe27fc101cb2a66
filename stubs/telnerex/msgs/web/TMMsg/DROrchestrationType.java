package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DROrchestrationType: only the members the console calls. */
public enum DROrchestrationType {
    CLEANUP_DEST_VM(0), FAILBACK(1), NONE(2), PLANNED_FAILOVER(3), POINT_IN_TIME_FAILOVER(4), REVERSE_REPLICATION(5), REVERT_FAILOVER(6), TESTBOOT(7), TEST_FAILOVER(8), UNDO_FAILOVER(9), UNPLANNED_FAILOVER(10);
    private final int value;
    DROrchestrationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
