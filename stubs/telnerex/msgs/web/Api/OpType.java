package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OpType: only the members the console calls. */
public enum OpType {
    OPERATION_ALL(0), OPERATION_DATA_PRUNING(1), OPERATION_FULL_DATA_PROTECTION(2), OPERATION_NON_FULL_DATA_PROTECTION(3), OPERATION_SYNTHETIC_FULL(4), OPERATION_TRANSACTION_LOG_BACKUP(5);
    private final int value;
    OpType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
