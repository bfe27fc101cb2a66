package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientGroupInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientEntity;
public class ClientGroupInfo {
    private List<ClientEntity> associatedClients;
    private ListOperationType associatedClientsOperationType;
    private ClientGroup clientGroup;
    private ClientGroupActivityControl clientGroupActivityControl;
    private String createAs;
    private String firewallConfiguration;
    private GlobalFiltersInfo globalFiltersInfo;
    private String metaInfo;
    private SCGRuleGroup scgRule;
    private List<SCGScopeEntity> scgScope;
    public ClientGroupInfo() { }
    public List<ClientEntity> getAssociatedClients() { if (associatedClients == null) { associatedClients = new ArrayList<>(); } return associatedClients; }
    public ClientGroupInfo setAssociatedClientsOperationType(ListOperationType associatedClientsOperationType) { this.associatedClientsOperationType = associatedClientsOperationType; return this; }
    public ClientGroup getClientGroup() { if (clientGroup == null) { clientGroup = new ClientGroup(); } return clientGroup; }
    public ClientGroupActivityControl getClientGroupActivityControl() { if (clientGroupActivityControl == null) { clientGroupActivityControl = new ClientGroupActivityControl(); } return clientGroupActivityControl; }
    public ClientGroupInfo setCreateAs(String createAs) { this.createAs = createAs; return this; }
    public ClientGroupInfo setFirewallConfiguration(String firewallConfiguration) { this.firewallConfiguration = firewallConfiguration; return this; }
    public GlobalFiltersInfo getGlobalFiltersInfo() { if (globalFiltersInfo == null) { globalFiltersInfo = new GlobalFiltersInfo(); } return globalFiltersInfo; }
    public ClientGroupInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public SCGRuleGroup getScgRule() { if (scgRule == null) { scgRule = new SCGRuleGroup(); } return scgRule; }
    public List<SCGScopeEntity> getScgScope() { if (scgScope == null) { scgScope = new ArrayList<>(); } return scgScope; }
    public ClientGroupInfo setScgScope(List<SCGScopeEntity> scgScope) { this.scgScope = scgScope; return this; }
}
