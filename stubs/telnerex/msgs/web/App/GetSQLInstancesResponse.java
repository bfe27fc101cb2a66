package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSQLInstancesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLInstancesResponse {
    private List<SQLInstanceDetails> sqlInstance;
    public GetSQLInstancesResponse() { }
    public List<SQLInstanceDetails> getSqlInstance(boolean create) { if (create && sqlInstance == null) { sqlInstance = new ArrayList<>(); } return sqlInstance; }
}
