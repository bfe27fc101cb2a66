package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSQLDatabasesResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLDatabasesResponse {
    private List<SQLDatabaseBaseInfo> sqlDatabase;
    public GetSQLDatabasesResponse() { }
    public List<SQLDatabaseBaseInfo> getSqlDatabase(boolean create) { if (create && sqlDatabase == null) { sqlDatabase = new ArrayList<>(); } return sqlDatabase; }
}
