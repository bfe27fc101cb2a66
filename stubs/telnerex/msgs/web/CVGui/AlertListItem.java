package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertListItem: only the members the console calls. */
public class AlertListItem {
    private Integer status;
    public AlertListItem() { }
    public Integer getStatus() { return status == null ? 0 : status; }
}
