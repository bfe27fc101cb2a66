package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LapTopClientInfo: only the members the console calls. */
public class LapTopClientInfo {
    public LapTopClientInfo() { }
}
