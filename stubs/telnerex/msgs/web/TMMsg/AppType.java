package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AppType: only the members the console calls. */
public class AppType {
    private Integer appTypeId;
    private Integer applicationId;
    public AppType() { }
    public AppType setAppTypeId(Integer appTypeId) { this.appTypeId = appTypeId; return this; }
    public AppType setApplicationId(Integer applicationId) { this.applicationId = applicationId; return this; }
}
