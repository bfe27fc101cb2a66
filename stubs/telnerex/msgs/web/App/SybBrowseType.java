package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybBrowseType: only the members the console calls. */
public enum SybBrowseType {
    GetDatabases(0), GetDbChains(1), GetDbStatus(2), GetDevices(3);
    private final int value;
    SybBrowseType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
