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
    public Integer getApplicationReadinessOption() { return applicationReadinessOption; }
    public Integer getClientId() { return clientId; }
    public Boolean getIncludeDisabledClients() { return includeDisabledClients; }
    public Boolean getNeedXmlResp() { return needXmlResp; }
    public Integer getNetworkOption() { return networkOption; }
    public Integer getResourceCapacityOption() { return resourceCapacityOption; }
}
