package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.MSSQLRestoreOperationType: only the members the console calls. */
public enum MSSQLRestoreOperationType {
    REGULAR(0);
    private final int value;
    MSSQLRestoreOperationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
