package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetCompanySettingsResp: only the members the console calls. */
public class GetCompanySettingsResp {
    private Integer id;
    private CompanySettings settingsInfo;
    public GetCompanySettingsResp() { }
    public Integer getId() { return id == null ? 0 : id; }
    public CompanySettings getSettingsInfo() { if (settingsInfo == null) { settingsInfo = new CompanySettings(); } return settingsInfo; }
}
