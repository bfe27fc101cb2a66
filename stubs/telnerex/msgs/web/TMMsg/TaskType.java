package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskType: only the members the console calls. */
public enum TaskType {
    IMMEDIATE(0), SCHEDULE(1), SCHEDULE_POLICY(2);
    private final int value;
    TaskType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
