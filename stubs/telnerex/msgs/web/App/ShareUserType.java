package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ShareUserType: only the members the console calls. */
public enum ShareUserType {
    COMMCELL_GROUP(0), EXTERNAL_GROUP(1), NONE(2), PROVIDER(3), USER(4);
    private final int value;
    ShareUserType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
