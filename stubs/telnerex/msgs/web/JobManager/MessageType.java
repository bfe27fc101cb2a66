package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.MessageType: only the members the console calls. */
public enum MessageType {
    ALL_SELECTED_JOBS(0);
    private final int value;
    MessageType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
