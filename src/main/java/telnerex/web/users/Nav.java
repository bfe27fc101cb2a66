package telnerex.web.users;

import java.util.List;

/** The navigation of an app: its items, read by Gson from the app's nav JSON file (ACApp), and the route to land on. */
public class Nav {
    private String appType;
    private String defaultRoute;
    private boolean admin;
    private List<NavItem> navItems;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDefaultRoute() {
        return defaultRoute;
    }

    public void setDefaultRoute(String defaultRoute) {
        this.defaultRoute = defaultRoute;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public List<NavItem> getNavItems() {
        return navItems;
    }

    public void setNavItems(List<NavItem> navItems) {
        this.navItems = navItems;
    }
}
