package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Client: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class Client {
    private ClientEntity clientEntity;
    private String displayName;
    private List<IDAInfo> idaList;
    private OperatingSystem osInfo;
    private VersionInfo versionInfo;
    private Integer clientId;
    public Client() { }
    public ClientEntity getClientEntity() { if (clientEntity == null) { clientEntity = new ClientEntity(); } return clientEntity; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public Client setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public List<IDAInfo> getIdaList() { if (idaList == null) { idaList = new ArrayList<>(); } return idaList; }
    public OperatingSystem getOsInfo() { if (osInfo == null) { osInfo = new OperatingSystem(); } return osInfo; }
    public VersionInfo getVersionInfo() { if (versionInfo == null) { versionInfo = new VersionInfo(); } return versionInfo; }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
}
