package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskOpType: only the members the console calls. */
public enum TaskOpType {
    DELETE(0), DISABLE(1), ENABLE(2), RUN(3);
    private final int value;
    TaskOpType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
