package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobListScope: only the members the console calls. */
public enum JobListScope {
    ADMINCONSOLECALENDAR(0), WEBCONSOLE(1);
    private final int value;
    JobListScope(int v) { value = v; }
    public int getEnumValue() { return value; }
}
