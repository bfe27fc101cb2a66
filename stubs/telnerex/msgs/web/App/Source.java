package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Source: only the members the console calls. */
public class Source {
    private String subclientName;
    public Source() { }
    public String getSubclientName() { return subclientName == null ? "" : subclientName; }
}
