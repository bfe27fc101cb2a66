package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobListCategory: only the members the console calls. */
public enum JobListCategory {
    ACTIVE(0);
    private final int value;
    JobListCategory(int v) { value = v; }
    public int getEnumValue() { return value; }
}
