package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ListPropertyLevels: only the members the console calls. */
public enum ListPropertyLevels {
    AllProperties(0), BasicProperties(1), EssententialProperties(2), ExtentedProperties(3);
    private final int value;
    ListPropertyLevels(int v) { value = v; }
    public int getEnumValue() { return value; }
}
