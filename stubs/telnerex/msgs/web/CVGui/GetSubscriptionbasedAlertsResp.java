package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.GetSubscriptionbasedAlertsResp: only the members the console calls. */
public class GetSubscriptionbasedAlertsResp {
    public GetSubscriptionbasedAlertsResp() { }
}
