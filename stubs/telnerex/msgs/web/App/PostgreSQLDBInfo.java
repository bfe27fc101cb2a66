package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.PostgreSQLDBInfo: only the members the console calls. */
public class PostgreSQLDBInfo {
    private String databaseName;
    public PostgreSQLDBInfo() { }
}
