package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityEntityType: only the members the console calls. */
public enum SecurityEntityType {
    CommCellGroup(0), CommCellUser(1), ExternalGroup(2), ExternalUser(3), Provider(4);
    private final int value;
    SecurityEntityType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
