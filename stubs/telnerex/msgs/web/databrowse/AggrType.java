package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.AggrType: only the members the console calls. */
public enum AggrType {
    COUNT(0);
    private final int value;
    AggrType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
