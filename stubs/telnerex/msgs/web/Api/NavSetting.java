package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.NavSetting: only the members the console calls. */
public class NavSetting {
    private String deniedNavItems;
    private PlanUserRole userRole;
    private String defaultLandingPage;
    private String includeNavItems;
    private Boolean isAllowedtoCreateCompanies;
    private Boolean isGlobalNavSettingPresent;
    public NavSetting() { }
    public String getDeniedNavItems() { return deniedNavItems == null ? "" : deniedNavItems; }
    public NavSetting setDeniedNavItems(String deniedNavItems) { this.deniedNavItems = deniedNavItems; return this; }
    public PlanUserRole getUserRole() { return userRole; }
    public NavSetting setUserRole(PlanUserRole userRole) { this.userRole = userRole; return this; }
    public String getDefaultLandingPage() { return defaultLandingPage == null ? "" : defaultLandingPage; }
    public String getIncludeNavItems() { return includeNavItems == null ? "" : includeNavItems; }
    public Boolean getIsAllowedtoCreateCompanies() { return isAllowedtoCreateCompanies != null && isAllowedtoCreateCompanies; }
    public Boolean getIsGlobalNavSettingPresent() { return isGlobalNavSettingPresent != null && isGlobalNavSettingPresent; }
    public NavSetting setIsGlobalNavSettingPresent(Boolean isGlobalNavSettingPresent) { this.isGlobalNavSettingPresent = isGlobalNavSettingPresent; return this; }
}
