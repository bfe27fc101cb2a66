package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseDB: only the members the console calls. */
public class SybaseDB {
    private String databaseName;
    public SybaseDB() { }
    public String getDatabaseName() { return databaseName == null ? "" : databaseName; }
}
