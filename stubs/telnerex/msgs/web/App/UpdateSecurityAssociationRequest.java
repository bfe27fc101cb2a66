package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateSecurityAssociationRequest: only the members the console calls. */
public class UpdateSecurityAssociationRequest {
    private EntityAssociated entityAssociated;
    private SecurityAssociationForEntityList securityAssociations;
    public UpdateSecurityAssociationRequest() { }
    public EntityAssociated getEntityAssociated() { if (entityAssociated == null) { entityAssociated = new EntityAssociated(); } return entityAssociated; }
    public SecurityAssociationForEntityList getSecurityAssociations() { if (securityAssociations == null) { securityAssociations = new SecurityAssociationForEntityList(); } return securityAssociations; }
}
