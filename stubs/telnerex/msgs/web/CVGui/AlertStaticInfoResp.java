package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertStaticInfoResp: only the members the console calls. */
public class AlertStaticInfoResp {
    private AvailCriteriaList alertCriteria;
    public AlertStaticInfoResp() { }
    public AvailCriteriaList getAlertCriteria() { if (alertCriteria == null) { alertCriteria = new AvailCriteriaList(); } return alertCriteria; }
}
