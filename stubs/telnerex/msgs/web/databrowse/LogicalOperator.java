package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.LogicalOperator: only the members the console calls. */
public enum LogicalOperator {
    AND(0);
    private final int value;
    LogicalOperator(int v) { value = v; }
    public int getEnumValue() { return value; }
}
