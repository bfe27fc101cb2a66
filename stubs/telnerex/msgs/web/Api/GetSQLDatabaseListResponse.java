package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSQLDatabaseListResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.SQLDatabaseInfo;
public class GetSQLDatabaseListResponse {
    private List<SQLDatabaseInfo> databaseAssociation;
    public GetSQLDatabaseListResponse() { }
    public List<SQLDatabaseInfo> getDatabaseAssociation() { if (databaseAssociation == null) { databaseAssociation = new ArrayList<>(); } return databaseAssociation; }
}
