package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertRuleCreateReq: only the members the console calls. */
public class AlertRuleCreateReq {
    private AlertRuleDetail alertDetail;
    public AlertRuleCreateReq() { }
    public AlertRuleCreateReq setAlertDetail(AlertRuleDetail alertDetail) { this.alertDetail = alertDetail; return this; }
}
