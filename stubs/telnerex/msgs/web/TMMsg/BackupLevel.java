package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.BackupLevel: only the members the console calls. */
public enum BackupLevel {
    DIFFERENTIAL(0), FULL(1), INCREMENTAL(2), NONE(3), STUBBING(4), SYNTHETIC_FULL(5);
    private final int value;
    BackupLevel(int v) { value = v; }
    public int getEnumValue() { return value; }
}
