package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InformixRestoreOptionType: only the members the console calls. */
public enum InformixRestoreOptionType {
    TIME(0);
    private final int value;
    InformixRestoreOptionType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
