package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSAReplicationStatus: only the members the console calls. */
public enum VSAReplicationStatus {
    VSAREP_PENDING(0);
    private final int value;
    VSAReplicationStatus(int v) { value = v; }
    public int getEnumValue() { return value; }
}
