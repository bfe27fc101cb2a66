package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetOrganizationPropertiesResponse: only the members the console calls. */
public class GetOrganizationPropertiesResponse {
    private Error error;
    private OrganizationInfo organizationInfo;
    public GetOrganizationPropertiesResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public OrganizationInfo getOrganizationInfo() { if (organizationInfo == null) { organizationInfo = new OrganizationInfo(); } return organizationInfo; }
}
