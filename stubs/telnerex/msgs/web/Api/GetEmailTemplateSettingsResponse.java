package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetEmailTemplateSettingsResponse: only the members the console calls. */
public class GetEmailTemplateSettingsResponse {
    private CompanySettings companySettings;
    public GetEmailTemplateSettingsResponse() { }
    public CompanySettings getCompanySettings() { if (companySettings == null) { companySettings = new CompanySettings(); } return companySettings; }
}
