package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsClientsResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CloudAppsClientsResponse {
    private List<CloudAppsClientInfo> cloudAppsClientsList;
    public CloudAppsClientsResponse() { }
    public List<CloudAppsClientInfo> getCloudAppsClientsList() { if (cloudAppsClientsList == null) { cloudAppsClientsList = new ArrayList<>(); } return cloudAppsClientsList; }
}
