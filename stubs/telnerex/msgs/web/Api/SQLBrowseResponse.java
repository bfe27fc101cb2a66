package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SQLBrowseResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.SQLDatabaseInfo;
public class SQLBrowseResponse {
    private Genericerror genericerror;
    private List<SQLDatabaseInfo> sqlDatabase;
    public SQLBrowseResponse() { }
    public Genericerror getGenericerror() { if (genericerror == null) { genericerror = new Genericerror(); } return genericerror; }
    public List<SQLDatabaseInfo> getSqlDatabase() { if (sqlDatabase == null) { sqlDatabase = new ArrayList<>(); } return sqlDatabase; }
}
