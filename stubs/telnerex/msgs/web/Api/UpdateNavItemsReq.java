package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdateNavItemsReq: only the members the console calls. */
public class UpdateNavItemsReq {
    private NavItems navSettings;
    public UpdateNavItemsReq() { }
    public UpdateNavItemsReq setNavSettings(NavItems navSettings) { this.navSettings = navSettings; return this; }
}
