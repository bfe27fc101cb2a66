package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CSTimeZoneId: only the members the console calls. */
public enum CSTimeZoneId {
    CS_TZ(0);
    private final int value;
    CSTimeZoneId(int v) { value = v; }
    public int getEnumValue() { return value; }
}
