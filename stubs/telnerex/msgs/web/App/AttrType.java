package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AttrType: only the members the console calls. */
public enum AttrType {
    BOOLEAN(0), INTEGER(1);
    private final int value;
    AttrType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
