package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobOperation: only the members the console calls. */
public enum JobOperation {
    SUSPEND(0), RESUME(1), KILL(2);
    private final int value;
    JobOperation(int v) { value = v; }
    public int getEnumValue() { return value; }
}
