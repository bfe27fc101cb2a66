/*
 * Holds a list of breadcrumb items as set, null until setItems is called.
 */
package telnerex.web.users;

import java.util.List;

public class BreadCrumbs {
    private List<BreadCrumbItem> items;

    public List<BreadCrumbItem> getItems() {
        return items;
    }

    public void setItems(List<BreadCrumbItem> items) {
        this.items = items;
    }
}
