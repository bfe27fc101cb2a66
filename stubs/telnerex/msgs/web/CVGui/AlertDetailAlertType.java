package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertDetailAlertType: only the members the console calls. */
public class AlertDetailAlertType {
    private Integer id;
    public AlertDetailAlertType() { }
    public Integer getId() { return id == null ? 0 : id; }
}
