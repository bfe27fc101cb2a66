package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.GetSubscriptionbasedAlertsResp: only the members the console calls. */
import java.util.List;
public class GetSubscriptionbasedAlertsResp {
    private List<Alertrule> alertInfoList;
    private List<Alertrule> globalSubscriptionList;
    private List<Alertrule> localSubscriptionList;
    public GetSubscriptionbasedAlertsResp() { }
}
