package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanAlerts: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.AlertEntity;
public class PlanAlerts {
    private List<AlertEntity> alerts;
    public PlanAlerts() { }
    public PlanAlerts setAlerts(List<AlertEntity> alerts) { this.alerts = alerts; return this; }
}
