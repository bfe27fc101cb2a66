package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InvokedFrom: only the members the console calls. */
public enum InvokedFrom {
    NONE(0);
    private final int value;
    InvokedFrom(int v) { value = v; }
    public int getEnumValue() { return value; }
}
