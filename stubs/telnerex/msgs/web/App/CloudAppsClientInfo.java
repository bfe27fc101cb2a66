package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsClientInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class CloudAppsClientInfo {
    private ClientEntity client;
    private CloudAppsInstanceType instanceType;
    public CloudAppsClientInfo() { }
    public ClientEntity getClient() { if (client == null) { client = new ClientEntity(); } return client; }
    public CloudAppsInstanceType getInstanceType() { return instanceType; }
}
