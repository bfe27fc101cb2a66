package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.EJobType: only the members the console calls. */
public enum EJobType {
    ARCHIVE(0), Backup(1), Restore(2), STUBBING(3), SUBCLIENTCONTENTINDEX(4), SYNTHFULL(5);
    private final int value;
    EJobType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
