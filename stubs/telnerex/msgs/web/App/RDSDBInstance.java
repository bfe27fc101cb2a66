package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RDSDBInstance: only the members the console calls. */
public class RDSDBInstance {
    private String engine;
    private String instanceName;
    private String region;
    public RDSDBInstance() { }
}
