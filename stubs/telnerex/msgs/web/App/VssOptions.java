package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VssOptions: only the members the console calls. */
public enum VssOptions {
    FOR_LOCKED_FILES_ONLY(0);
    private final int value;
    VssOptions(int v) { value = v; }
    public int getEnumValue() { return value; }
}
