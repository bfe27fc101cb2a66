package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.GetSubscriptionbasedAlertsReq: only the members the console calls. */
public class GetSubscriptionbasedAlertsReq {
    private Boolean getAlertInfoList;
    private Boolean getGlobalSubscriptionList;
    private Boolean getLocalSubscriptionList;
    public GetSubscriptionbasedAlertsReq() { }
    public GetSubscriptionbasedAlertsReq setGetAlertInfoList(Boolean getAlertInfoList) { this.getAlertInfoList = getAlertInfoList; return this; }
    public GetSubscriptionbasedAlertsReq setGetGlobalSubscriptionList(Boolean getGlobalSubscriptionList) { this.getGlobalSubscriptionList = getGlobalSubscriptionList; return this; }
    public GetSubscriptionbasedAlertsReq setGetLocalSubscriptionList(Boolean getLocalSubscriptionList) { this.getLocalSubscriptionList = getLocalSubscriptionList; return this; }
}
