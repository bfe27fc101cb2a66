package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseDBInfo: only the members the console calls. */
public class SybaseDBInfo {
    private String databaseName;
    public SybaseDBInfo() { }
}
