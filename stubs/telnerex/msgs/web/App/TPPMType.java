package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TPPMType: only the members the console calls. */
public enum TPPMType {
    AD_SERVER(0);
    private final int value;
    TPPMType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
