package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.NavSettings: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class NavSettings {
    private List<NavSetting> companySettings;
    private List<NavSetting> globalSettings;
    public NavSettings() { }
    public List<NavSetting> getCompanySettings() { if (companySettings == null) { companySettings = new ArrayList<>(); } return companySettings; }
    public List<NavSetting> getGlobalSettings() { if (globalSettings == null) { globalSettings = new ArrayList<>(); } return globalSettings; }
}
