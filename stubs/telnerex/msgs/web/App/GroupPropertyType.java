package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GroupPropertyType: only the members the console calls. */
public enum GroupPropertyType {
    DISABLED_AT_COMPANY(0), OFF(1), ON(2);
    private final int value;
    GroupPropertyType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
