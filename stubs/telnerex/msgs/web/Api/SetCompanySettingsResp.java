package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetCompanySettingsResp: only the members the console calls. */
public class SetCompanySettingsResp {
    private Error error;
    private Integer id;
    private CompanySettings settingsInfo;
    public SetCompanySettingsResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
    public Integer getId() { return id == null ? 0 : id; }
    public CompanySettings getSettingsInfo() { if (settingsInfo == null) { settingsInfo = new CompanySettings(); } return settingsInfo; }
}
