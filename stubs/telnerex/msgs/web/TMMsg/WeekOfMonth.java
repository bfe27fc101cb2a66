package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.WeekOfMonth: only the members the console calls. */
public enum WeekOfMonth {
    FIRST(1), SECOND(2), THIRD(3), FOURTH(4), LAST(5);
    private final int value;
    WeekOfMonth(int v) { value = v; }
    public int getEnumValue() { return value; }
}
