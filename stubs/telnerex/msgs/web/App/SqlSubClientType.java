package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SqlSubClientType: only the members the console calls. */
public enum SqlSubClientType {
    DATABASE(0);
    private final int value;
    SqlSubClientType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
