package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertRuleCreateResp: only the members the console calls. */
public class AlertRuleCreateResp {
    private AlertEntity alertEntity;
    public AlertRuleCreateResp() { }
    public AlertEntity getAlertEntity() { if (alertEntity == null) { alertEntity = new AlertEntity(); } return alertEntity; }
}
