package telnerex.web.users;

/** One step of a nav item's breadcrumb trail (JSON key "cvBreadcrumbs"). */
public class BreadCrumbItem {
    private String title;
    private String state;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
