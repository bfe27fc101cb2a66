package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OlderFileVersionsMode: only the members the console calls. */
public class OlderFileVersionsMode {
    public OlderFileVersionsMode() { }
}
