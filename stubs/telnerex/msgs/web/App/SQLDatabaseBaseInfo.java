package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLDatabaseBaseInfo: only the members the console calls. */
public class SQLDatabaseBaseInfo {
    public SQLDatabaseBaseInfo() { }
}
