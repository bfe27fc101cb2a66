package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseLogID: only the members the console calls. */
public class SybaseLogID {
    public SybaseLogID() { }
}
