package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchiverRetentionMode: only the members the console calls. */
public enum ArchiverRetentionMode {
    EXTEND_RETENTION_INDEFINITELY(0);
    private final int value;
    ArchiverRetentionMode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
