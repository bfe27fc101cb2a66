package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.WhenToRepeat: only the members the console calls. */
public enum WhenToRepeat {
    Month(0);
    private final int value;
    WhenToRepeat(int v) { value = v; }
    public int getEnumValue() { return value; }
}
