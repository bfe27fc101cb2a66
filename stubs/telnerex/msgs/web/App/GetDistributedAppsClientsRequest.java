package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetDistributedAppsClientsRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class GetDistributedAppsClientsRequest {
    private Integer appType;
    private ClientEntity client;
    private DistributedClusterType clusterType;
    private Integer flags;
    private DistributedClientReqType requestType;
    public GetDistributedAppsClientsRequest() { }
    public GetDistributedAppsClientsRequest setAppType(Integer appType) { this.appType = appType; return this; }
    public GetDistributedAppsClientsRequest setClient(ClientEntity client) { this.client = client; return this; }
    public GetDistributedAppsClientsRequest setClusterType(DistributedClusterType clusterType) { this.clusterType = clusterType; return this; }
    public GetDistributedAppsClientsRequest setFlags(Integer flags) { this.flags = flags; return this; }
    public GetDistributedAppsClientsRequest setRequestType(DistributedClientReqType requestType) { this.requestType = requestType; return this; }
}
