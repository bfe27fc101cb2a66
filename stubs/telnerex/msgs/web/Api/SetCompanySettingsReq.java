package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetCompanySettingsReq: only the members the console calls. */
public class SetCompanySettingsReq {
    private CompanySettings settingsInfo;
    public SetCompanySettingsReq() { }
    public SetCompanySettingsReq setSettingsInfo(CompanySettings settingsInfo) { this.settingsInfo = settingsInfo; return this; }
}
