package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLDiscoveredServer: only the members the console calls. */
public class SQLDiscoveredServer {
    private String instanceName;
    private String version;
    public SQLDiscoveredServer() { }
}
