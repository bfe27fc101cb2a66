package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MySQLInfo: only the members the console calls. */
public class MySQLInfo {
    private String databaseName;
    public MySQLInfo() { }
}
