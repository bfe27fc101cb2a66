package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CheckReadinessReq: only the members the console calls. */
public class CheckReadinessReq {
    private Integer applicationReadinessOption;
    private Integer clientId;
    private Boolean includeDisabledClients;
    private Boolean needXmlResp;
    private Integer networkOption;
    private Integer resourceCapacityOption;
    public CheckReadinessReq() { }
    public Integer getApplicationReadinessOption() { return applicationReadinessOption == null ? 0 : applicationReadinessOption; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public Boolean getIncludeDisabledClients() { return includeDisabledClients != null && includeDisabledClients; }
    public Boolean getNeedXmlResp() { return needXmlResp != null && needXmlResp; }
    public Integer getNetworkOption() { return networkOption == null ? 0 : networkOption; }
    public Integer getResourceCapacityOption() { return resourceCapacityOption == null ? 0 : resourceCapacityOption; }
}
