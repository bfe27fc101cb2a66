package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TransportModeForVMWare: only the members the console calls. */
public enum TransportModeForVMWare {
    AUTO(0);
    private final int value;
    TransportModeForVMWare(int v) { value = v; }
    public int getEnumValue() { return value; }
}
