package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.NavItems: only the members the console calls. */
import java.util.List;
public class NavItems {
    private List<NavSetting> companySettings;
    private List<NavSetting> globalSettings;
    public NavItems() { }
    public NavItems setCompanySettings(List<NavSetting> companySettings) { this.companySettings = companySettings; return this; }
    public NavItems setGlobalSettings(List<NavSetting> globalSettings) { this.globalSettings = globalSettings; return this; }
}
