package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLInstanceDetails: only the members the console calls. */
public class SQLInstanceDetails {
    public SQLInstanceDetails() { }
}
