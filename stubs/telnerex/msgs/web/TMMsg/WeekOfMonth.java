package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.WeekOfMonth: only the members the console calls. */
public enum WeekOfMonth {
    ;
    private final int value;
    WeekOfMonth(int v) { value = v; }
    public int getEnumValue() { return value; }
}
