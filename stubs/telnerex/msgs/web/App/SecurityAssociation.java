package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityAssociation: only the members the console calls. */
public class SecurityAssociation {
    private SecurityAssociationForEntityList securityAssociations;
    public SecurityAssociation() { }
    public SecurityAssociationForEntityList getSecurityAssociations() { if (securityAssociations == null) { securityAssociations = new SecurityAssociationForEntityList(); } return securityAssociations; }
}
