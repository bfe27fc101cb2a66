package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertModifyReq: only the members the console calls. */
public class AlertModifyReq {
    private AlertDetail alertDetail;
    public AlertModifyReq() { }
    public AlertDetail getAlertDetail() { if (alertDetail == null) { alertDetail = new AlertDetail(); } return alertDetail; }
}
