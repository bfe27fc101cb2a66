package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AvailableRedirect: only the members the console calls. */
public class AvailableRedirect {
    private String commcellName;
    private String redirectUrl;
    public AvailableRedirect() { }
}
