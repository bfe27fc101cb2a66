package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSQLUnConfiguredServersResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLUnConfiguredServersResponse {
    private List<SQLDiscoveredServer> sqlDiscoveredServer;
    public GetSQLUnConfiguredServersResponse() { }
    public List<SQLDiscoveredServer> getSqlDiscoveredServer() { if (sqlDiscoveredServer == null) { sqlDiscoveredServer = new ArrayList<>(); } return sqlDiscoveredServer; }
}
