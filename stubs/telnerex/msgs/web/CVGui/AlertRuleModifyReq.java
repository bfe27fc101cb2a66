package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertRuleModifyReq: only the members the console calls. */
public class AlertRuleModifyReq {
    private AlertRuleAdvancedDetail alertDetail;
    public AlertRuleModifyReq() { }
    public AlertRuleAdvancedDetail getAlertDetail() { if (alertDetail == null) { alertDetail = new AlertRuleAdvancedDetail(); } return alertDetail; }
    public AlertRuleModifyReq setAlertDetail(AlertRuleAdvancedDetail alertDetail) { this.alertDetail = alertDetail; return this; }
}
