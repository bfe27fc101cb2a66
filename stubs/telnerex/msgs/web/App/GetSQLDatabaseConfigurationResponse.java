package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetSQLDatabaseConfigurationResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSQLDatabaseConfigurationResponse {
    private List<SQLSubclientContent> sqlSubclientContent;
    public GetSQLDatabaseConfigurationResponse() { }
    public List<SQLSubclientContent> getSqlSubclientContent() { if (sqlSubclientContent == null) { sqlSubclientContent = new ArrayList<>(); } return sqlSubclientContent; }
}
