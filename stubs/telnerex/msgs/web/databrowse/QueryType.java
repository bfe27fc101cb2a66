package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.QueryType: only the members the console calls. */
public enum QueryType {
    AGGREGATE(0), DATA(1);
    private final int value;
    QueryType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
