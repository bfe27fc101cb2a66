package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSecurityAssociationRequest: only the members the console calls. */
public class GetSecurityAssociationRequest {
    private EntityAssociated entityAssociated;
    public GetSecurityAssociationRequest() { }
    public EntityAssociated getEntityAssociated() { if (entityAssociated == null) { entityAssociated = new EntityAssociated(); } return entityAssociated; }
}
