package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.DataOperator: only the members the console calls. */
public enum DataOperator {
    GT(0), GTE(1), IN(2), LT(3), LTE(4);
    private final int value;
    DataOperator(int v) { value = v; }
    public int getEnumValue() { return value; }
}
