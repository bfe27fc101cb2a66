package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VSAAlternateViewType: only the members the console calls. */
public enum VSAAlternateViewType {
    DEFAULT(0);
    private final int value;
    VSAAlternateViewType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
