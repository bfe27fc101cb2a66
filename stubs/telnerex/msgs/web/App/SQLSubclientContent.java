package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLSubclientContent: only the members the console calls. */
public class SQLSubclientContent {
    private String databaseName;
    private String subclientName;
    public SQLSubclientContent() { }
}
