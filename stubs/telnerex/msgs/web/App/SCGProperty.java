package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGProperty: only the members the console calls. */
public class SCGProperty {
    private Integer id;
    private String name;
    private SCGPropType propType;
    public SCGProperty() { }
    public Integer getId() { return id == null ? 0 : id; }
}
