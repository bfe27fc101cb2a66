package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGFilter: only the members the console calls. */
public class SCGFilter {
    private Integer id;
    private String name;
    public SCGFilter() { }
}
