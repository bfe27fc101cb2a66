package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertDetailResp: only the members the console calls. */
public class AlertDetailResp {
    private AlertDetail alertDetail;
    public AlertDetailResp() { }
    public AlertDetail getAlertDetail() { if (alertDetail == null) { alertDetail = new AlertDetail(); } return alertDetail; }
}
