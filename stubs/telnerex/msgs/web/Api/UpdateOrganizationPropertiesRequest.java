package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdateOrganizationPropertiesRequest: only the members the console calls. */
public class UpdateOrganizationPropertiesRequest {
    private String newAliasName;
    private String newCompanyName;
    private OrganizationInfo organizationInfo;
    public UpdateOrganizationPropertiesRequest() { }
    public UpdateOrganizationPropertiesRequest setNewAliasName(String newAliasName) { this.newAliasName = newAliasName; return this; }
    public UpdateOrganizationPropertiesRequest setNewCompanyName(String newCompanyName) { this.newCompanyName = newCompanyName; return this; }
    public UpdateOrganizationPropertiesRequest setOrganizationInfo(OrganizationInfo organizationInfo) { this.organizationInfo = organizationInfo; return this; }
}
