package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetNavItemsResp: only the members the console calls. */
public class GetNavItemsResp {
    private NavSettings navSettings;
    public GetNavItemsResp() { }
    public NavSettings getNavSettings() { if (navSettings == null) { navSettings = new NavSettings(); } return navSettings; }
}
