package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertType: only the members the console calls. */
public enum AlertType {
    ;
    private final int value;
    AlertType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
