package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseDBStatus: only the members the console calls. */
public class SybaseDBStatus {
    private Boolean isServerUp;
    private String serverName;
    public SybaseDBStatus() { }
}
