package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CustomProviderAttribute: only the members the console calls. */
public class CustomProviderAttribute {
    private String name;
    private String value;
    public CustomProviderAttribute() { }
}
