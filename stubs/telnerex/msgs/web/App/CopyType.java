package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CopyType: only the members the console calls. */
public enum CopyType {
    SYNCHRONOUS(0);
    private final int value;
    CopyType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
