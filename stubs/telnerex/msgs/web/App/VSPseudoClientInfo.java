package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VSPseudoClientInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class VSPseudoClientInfo {
    private Integer vSInstanceType;
    private ClientEntity client;
    private Integer instanceId;
    public VSPseudoClientInfo() { }
    public Integer getVSInstanceType() { return vSInstanceType == null ? 0 : vSInstanceType; }
    public ClientEntity getClient() { if (client == null) { client = new ClientEntity(); } return client; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
}
