package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGPropType: only the members the console calls. */
public enum SCGPropType {
    SCGP_SELECTION(0), SCGP_SELECTION_V2(1);
    private final int value;
    SCGPropType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
