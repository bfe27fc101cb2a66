package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertType: only the members the console calls. */
public enum AlertType {
    ALERT_TYPE_3(3), ALERT_TYPE_4(4), ALERT_TYPE_10(10);
    private final int value;
    AlertType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
