package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsClientInfo: only the members the console calls. */
public class CloudAppsClientInfo {
    public CloudAppsClientInfo() { }
}
