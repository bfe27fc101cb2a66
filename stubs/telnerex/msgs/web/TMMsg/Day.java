package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Day: only the members the console calls. */
public enum Day {
    ;
    private final int value;
    Day(int v) { value = v; }
    public int getEnumValue() { return value; }
}
