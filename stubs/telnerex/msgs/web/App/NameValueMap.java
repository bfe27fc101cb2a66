package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.NameValueMap: only the members the console calls. */
public class NameValueMap {
    private String value;
    public NameValueMap() { }
    public String getValue() { return value == null ? "" : value; }
}
