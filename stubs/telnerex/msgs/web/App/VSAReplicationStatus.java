package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSAReplicationStatus: only the members the console calls. */
public enum VSAReplicationStatus {
    VSAREP_PENDING(0), VSAREP_IN_PROGRESS(1), VSAREP_IN_SYNC(2), VSAREP_FAILED(3), VSAREP_DISABLED(4);
    private final int value;
    VSAReplicationStatus(int v) { value = v; }
    public int getEnumValue() { return value; }
}
