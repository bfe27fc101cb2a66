package telnerex.web.config;

import java.util.List;

import javax.inject.Inject;

import telnerex.web.users.Nav;
import telnerex.web.users.NavItem;

/** Looks up pages of the app's navigation. */
public class AppNavService {
    @Inject
    CVSessionContext sessionContext;
    @Inject
    CVAppContext appContext;

    /** The url of the external page whose nav item carries the param guid (the session's nav, else the app's); null if none. */
    public String getExternalPageForGuid(String guid) {
        if (guid == null) {
            return null;
        }
        Nav nav = sessionContext.getNav() != null ? sessionContext.getNav() : appContext.getAppNav();
        NavItem item = find(nav.getNavItems(), guid);
        return item == null ? null : item.getUrl();
    }

    private NavItem find(List<NavItem> items, String guid) {
        if (items == null) {
            return null;
        }
        for (NavItem item : items) {
            if (item.getParams() != null && guid.equals(item.getParams().get("guid"))) {
                return item;
            }
            NavItem child = find(item.getChildren(), guid);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
