package telnerex.msgs.web.LogMonitoring;
/* Stand-in for the backend message class LogMonitoring.EventSeverity: only the members the console calls. */
public enum EventSeverity {
    CRITICAL(0), INFORMATION(1), MAJOR(2), MINOR(3);
    private final int value;
    EventSeverity(int v) { value = v; }
    public int getEnumValue() { return value; }
}
