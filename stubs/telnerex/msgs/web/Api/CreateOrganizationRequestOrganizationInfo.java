package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateOrganizationRequestOrganizationInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class CreateOrganizationRequestOrganizationInfo {
    private Organization organization;
    private OrganizationProperties organizationProperties;
    private List<PlanSummary> planDetails;
    public CreateOrganizationRequestOrganizationInfo() { }
    public Organization getOrganization() { if (organization == null) { organization = new Organization(); } return organization; }
    public OrganizationProperties getOrganizationProperties() { if (organizationProperties == null) { organizationProperties = new OrganizationProperties(); } return organizationProperties; }
    public List<PlanSummary> getPlanDetails() { if (planDetails == null) { planDetails = new ArrayList<>(); } return planDetails; }
}
