package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreatePseudoClientRequest: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class CreatePseudoClientRequest {
    private ClientInfo clientInfo;
    private GenericEntity entity;
    public CreatePseudoClientRequest() { }
    public ClientInfo getClientInfo() { if (clientInfo == null) { clientInfo = new ClientInfo(); } return clientInfo; }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public CreatePseudoClientRequest setEntity(GenericEntity entity) { this.entity = entity; return this; }
}
