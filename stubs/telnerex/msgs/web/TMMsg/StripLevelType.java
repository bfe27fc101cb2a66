package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.StripLevelType: only the members the console calls. */
public enum StripLevelType {
    PRESERVE_LEVEL(0), REMOVE_LEVEL(1);
    private final int value;
    StripLevelType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
