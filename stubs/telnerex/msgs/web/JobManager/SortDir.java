package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SortDir: only the members the console calls. */
public enum SortDir {
    DESCENDING(0), ASCENDING(1);
    private final int value;
    SortDir(int v) { value = v; }
    public int getEnumValue() { return value; }
}
