package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskOperationType: only the members the console calls. */
public enum TaskOperationType {
    AUX_COPY(0), BACKUP(1), BLR_OPERATION(2), CONTENT_INDEX_FROM_SUBCLIENT(3), DRORCHESTRATION(4), RESTORE(5), SEND_LOG_FILES(6), SITE_REPLICATION(7), SNAP_TO_TAPE(8), VIRTUALIZE_MACHINE(9), VIRTUAL_MACHINE_MANAGEMENT(10), VSA_BLOCK_REPLICATION(11);
    private final int value;
    TaskOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
