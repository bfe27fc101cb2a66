package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLDatabaseInfo: only the members the console calls. */
public class SQLDatabaseInfo {
    private String databaseName;
    public SQLDatabaseInfo() { }
    public String getDatabaseName() { return databaseName == null ? "" : databaseName; }
}
