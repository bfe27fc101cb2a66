package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GenerateCompanyAuthTokenResp: only the members the console calls. */
public class GenerateCompanyAuthTokenResp {
    private Error error;
    private OrganizationProperties organizationProperties;
    public GenerateCompanyAuthTokenResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public OrganizationProperties getOrganizationProperties() { if (organizationProperties == null) { organizationProperties = new OrganizationProperties(); } return organizationProperties; }
}
