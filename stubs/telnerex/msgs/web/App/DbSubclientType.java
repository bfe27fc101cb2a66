package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DbSubclientType: only the members the console calls. */
public enum DbSubclientType {
    ARCHIVE(0);
    private final int value;
    DbSubclientType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
