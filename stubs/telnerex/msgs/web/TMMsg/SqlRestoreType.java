package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SqlRestoreType: only the members the console calls. */
public enum SqlRestoreType {
    DATABASE_RESTORE(0);
    private final int value;
    SqlRestoreType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
