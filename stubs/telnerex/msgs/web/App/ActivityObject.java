package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ActivityObject: only the members the console calls. */
public class ActivityObject {
    private Boolean enabled;
    public ActivityObject() { }
    public Boolean getEnabled() { return enabled != null && enabled; }
    public ActivityObject setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
}
