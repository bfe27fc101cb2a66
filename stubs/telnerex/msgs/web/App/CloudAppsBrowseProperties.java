package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudAppsBrowseProperties: only the members the console calls. */
public class CloudAppsBrowseProperties {
    private Integer instanceId;
    private CloudAppsInstanceType instanceType;
    public CloudAppsBrowseProperties() { }
}
