package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanAlerts: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.CvEntities.AlertEntity;
public class UpdatePlanAlerts {
    private List<AlertEntity> alert;
    private ListOperationType alertOperationType;
    public UpdatePlanAlerts() { }
    public UpdatePlanAlerts setAlert(List<AlertEntity> alert) { this.alert = alert; return this; }
    public UpdatePlanAlerts setAlertOperationType(ListOperationType alertOperationType) { this.alertOperationType = alertOperationType; return this; }
}
