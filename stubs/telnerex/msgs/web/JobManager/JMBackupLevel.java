package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JMBackupLevel: only the members the console calls. */
public enum JMBackupLevel {
    DIFFERENTIAL(0), FULL(1), INCREMENTAL(2), SYNTHETIC_FULL(5);
    private final int value;
    JMBackupLevel(int v) { value = v; }
    public int getEnumValue() { return value; }
}
