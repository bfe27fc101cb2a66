package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSecurityAssociationResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSecurityAssociationResponse {
    private List<SecurityAssociation> securityAssociations;
    public GetSecurityAssociationResponse() { }
    public List<SecurityAssociation> getSecurityAssociations() { if (securityAssociations == null) { securityAssociations = new ArrayList<>(); } return securityAssociations; }
}
