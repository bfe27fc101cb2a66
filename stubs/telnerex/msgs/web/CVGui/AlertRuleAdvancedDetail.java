package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertRuleAdvancedDetail: only the members the console calls. */
public class AlertRuleAdvancedDetail {
    private AlertRuleDetail alertDetail;
    public AlertRuleAdvancedDetail() { }
    public AlertRuleDetail getAlertDetail() { if (alertDetail == null) { alertDetail = new AlertRuleDetail(); } return alertDetail; }
    public AlertRuleAdvancedDetail setAlertDetail(AlertRuleDetail alertDetail) { this.alertDetail = alertDetail; return this; }
}
