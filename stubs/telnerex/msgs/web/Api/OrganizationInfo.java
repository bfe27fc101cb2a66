package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.OrganizationInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.UMDSProvider;
public class OrganizationInfo {
    private UMDSProvider organization;
    private OrganizationProperties organizationProperties;
    private List<PlanSummary> planDetails;
    private ListOperationType planDetailsOperationType;
    public OrganizationInfo() { }
    public UMDSProvider getOrganization() { if (organization == null) { organization = new UMDSProvider(); } return organization; }
    public OrganizationInfo setOrganization(UMDSProvider organization) { this.organization = organization; return this; }
    public OrganizationProperties getOrganizationProperties() { if (organizationProperties == null) { organizationProperties = new OrganizationProperties(); } return organizationProperties; }
    public List<PlanSummary> getPlanDetails() { if (planDetails == null) { planDetails = new ArrayList<>(); } return planDetails; }
    public OrganizationInfo setPlanDetails(List<PlanSummary> planDetails) { this.planDetails = planDetails; return this; }
    public OrganizationInfo setPlanDetailsOperationType(ListOperationType planDetailsOperationType) { this.planDetailsOperationType = planDetailsOperationType; return this; }
}
