package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SybaseLogChain: only the members the console calls. */
public class SybaseLogChain {
    private Integer chainId;
    private String databaseName;
    private Integer endTime;
    private Integer startTime;
    public SybaseLogChain() { }
}
