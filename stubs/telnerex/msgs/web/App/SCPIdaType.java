package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCPIdaType: only the members the console calls. */
public enum SCPIdaType {
    UNIX(0), WINDOWS(1);
    private final int value;
    SCPIdaType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
