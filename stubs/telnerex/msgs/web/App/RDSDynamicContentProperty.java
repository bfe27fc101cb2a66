package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RDSDynamicContentProperty: only the members the console calls. */
public class RDSDynamicContentProperty {
    private String engine;
    private String instanceName;
    private String region;
    public RDSDynamicContentProperty() { }
}
