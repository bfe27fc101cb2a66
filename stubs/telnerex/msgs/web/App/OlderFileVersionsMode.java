package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OlderFileVersionsMode: only the members the console calls. */
public enum OlderFileVersionsMode {
    KEEP_OLDER_VERSIONS_FOR_N_DAYS(0), KEEP_VERSIONS(1), RETAIN_PER_PERIOD(2);
    private final int value;
    OlderFileVersionsMode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
