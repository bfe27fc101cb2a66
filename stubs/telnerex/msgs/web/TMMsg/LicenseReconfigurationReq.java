package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.LicenseReconfigurationReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class LicenseReconfigurationReq {
    private List<IDAEntityWithPlatformType> appTypeswithPlatform;
    private ClientEntity clientInfo;
    private List<Integer> platformTypes;
    public LicenseReconfigurationReq() { }
    public List<IDAEntityWithPlatformType> getAppTypeswithPlatform() { if (appTypeswithPlatform == null) { appTypeswithPlatform = new ArrayList<>(); } return appTypeswithPlatform; }
    public ClientEntity getClientInfo() { if (clientInfo == null) { clientInfo = new ClientEntity(); } return clientInfo; }
    public LicenseReconfigurationReq setClientInfo(ClientEntity clientInfo) { this.clientInfo = clientInfo; return this; }
    public LicenseReconfigurationReq setPlatformTypes(List<Integer> platformTypes) { this.platformTypes = platformTypes; return this; }
}
