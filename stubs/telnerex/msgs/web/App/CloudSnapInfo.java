package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudSnapInfo: only the members the console calls. */
public class CloudSnapInfo {
    private Long createTime;
    private String dbName;
    private Integer jobId;
    private String name;
    private String regionCode;
    public CloudSnapInfo() { }
}
