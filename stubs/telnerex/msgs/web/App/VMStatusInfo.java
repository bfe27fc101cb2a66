package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VMStatusInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class VMStatusInfo {
    private Client client;
    private String name;
    private ClientEntity proxyClient;
    private PseudoClient pseudoClient;
    private String strGUID;
    private Integer subclientId;
    private String vmHost;
    private VmStatusEnum vmStatus;
    private VmSubClientEntity vmSubClientEntity;
    public VMStatusInfo() { }
    public Client getClient() { if (client == null) { client = new Client(); } return client; }
    public String getName() { return name == null ? "" : name; }
    public ClientEntity getProxyClient() { if (proxyClient == null) { proxyClient = new ClientEntity(); } return proxyClient; }
    public PseudoClient getPseudoClient() { if (pseudoClient == null) { pseudoClient = new PseudoClient(); } return pseudoClient; }
    public String getStrGUID() { return strGUID == null ? "" : strGUID; }
    public Integer getSubclientId() { return subclientId == null ? 0 : subclientId; }
    public String getVmHost() { return vmHost == null ? "" : vmHost; }
    public VmStatusEnum getVmStatus() { return vmStatus; }
    public VmSubClientEntity getVmSubClientEntity() { if (vmSubClientEntity == null) { vmSubClientEntity = new VmSubClientEntity(); } return vmSubClientEntity; }
}
