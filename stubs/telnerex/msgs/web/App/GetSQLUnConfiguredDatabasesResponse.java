package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSQLUnConfiguredDatabasesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLUnConfiguredDatabasesResponse {
    private List<SQLDatabaseInfo> sqlDBInfo;
    public GetSQLUnConfiguredDatabasesResponse() { }
    public List<SQLDatabaseInfo> getSqlDBInfo() { if (sqlDBInfo == null) { sqlDBInfo = new ArrayList<>(); } return sqlDBInfo; }
}
