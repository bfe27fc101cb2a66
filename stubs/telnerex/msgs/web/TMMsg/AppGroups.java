package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AppGroups: only the members the console calls. */
public class AppGroups {
    private Integer appGroupId;
    public AppGroups() { }
    public Integer getAppGroupId() { return appGroupId == null ? 0 : appGroupId; }
}
