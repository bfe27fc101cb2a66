package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MachineBrowseReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class MachineBrowseReq {
    private ClientEntity clientEntity;
    private CloudAppsBrowseProperties cloudAppsProperties;
    private DistributedAppsBrowseProperties distAppsProperties;
    private Boolean getDrives;
    private String path;
    public MachineBrowseReq() { }
    public ClientEntity getClientEntity() { if (clientEntity == null) { clientEntity = new ClientEntity(); } return clientEntity; }
    public MachineBrowseReq setClientEntity(ClientEntity clientEntity) { this.clientEntity = clientEntity; return this; }
    public MachineBrowseReq setCloudAppsProperties(CloudAppsBrowseProperties cloudAppsProperties) { this.cloudAppsProperties = cloudAppsProperties; return this; }
    public MachineBrowseReq setDistAppsProperties(DistributedAppsBrowseProperties distAppsProperties) { this.distAppsProperties = distAppsProperties; return this; }
    public MachineBrowseReq setGetDrives(Boolean getDrives) { this.getDrives = getDrives; return this; }
    public MachineBrowseReq setPath(String path) { this.path = path; return this; }
}
