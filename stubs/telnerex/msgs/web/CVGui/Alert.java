package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.Alert: only the members the console calls. */
public class Alert {
    private AlertDetailAlertType alertType;
    private Alert alert;
    private Integer id;
    public Alert() { }
    public AlertDetailAlertType getAlertType() { if (alertType == null) { alertType = new AlertDetailAlertType(); } return alertType; }
    public Alert getAlert() { if (alert == null) { alert = new Alert(); } return alert; }
    public Integer getId() { return id == null ? 0 : id; }
}
