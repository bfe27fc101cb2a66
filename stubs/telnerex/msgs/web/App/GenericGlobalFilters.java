package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GenericGlobalFilters: only the members the console calls. */
public class GenericGlobalFilters {
    private GlobalFilters globalFilters;
    public GenericGlobalFilters() { }
    public GlobalFilters getGlobalFilters() { if (globalFilters == null) { globalFilters = new GlobalFilters(); } return globalFilters; }
}
