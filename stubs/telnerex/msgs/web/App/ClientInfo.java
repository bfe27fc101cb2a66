package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ClientInfo: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
public class ClientInfo {
    private Client client;
    private List<ClientGroupEntity> clientGroups;
    private ListOperationType clientGroupsOperationType;
    private ClientProps clientProps;
    private String metaInfo;
    private PseudoClientInfo pseudoClientInfo;
    private ClientType clientType;
    private CreatePseudoClientRequestOpenVMSProperties openVMSProperties;
    public ClientInfo() { }
    public Client getClient() { if (client == null) { client = new Client(); } return client; }
    public ClientInfo setClientGroups(List<ClientGroupEntity> clientGroups) { this.clientGroups = clientGroups; return this; }
    public ClientInfo setClientGroupsOperationType(ListOperationType clientGroupsOperationType) { this.clientGroupsOperationType = clientGroupsOperationType; return this; }
    public ClientProps getClientProps() { if (clientProps == null) { clientProps = new ClientProps(); } return clientProps; }
    public ClientInfo setClientProps(ClientProps clientProps) { this.clientProps = clientProps; return this; }
    public ClientInfo setMetaInfo(String metaInfo) { this.metaInfo = metaInfo; return this; }
    public PseudoClientInfo getPseudoClientInfo() { if (pseudoClientInfo == null) { pseudoClientInfo = new PseudoClientInfo(); } return pseudoClientInfo; }
    public PseudoClientInfo getPseudoClientInfo(boolean create) { if (create && pseudoClientInfo == null) { pseudoClientInfo = new PseudoClientInfo(); } return pseudoClientInfo; }
    public ClientInfo setClientType(ClientType clientType) { this.clientType = clientType; return this; }
    public CreatePseudoClientRequestOpenVMSProperties getOpenVMSProperties() { if (openVMSProperties == null) { openVMSProperties = new CreatePseudoClientRequestOpenVMSProperties(); } return openVMSProperties; }
    public CreatePseudoClientRequestOpenVMSProperties getOpenVMSProperties(boolean create) { if (create && openVMSProperties == null) { openVMSProperties = new CreatePseudoClientRequestOpenVMSProperties(); } return openVMSProperties; }
}
