package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AppGroupSelectionAppTypes: only the members the console calls. */
public class AppGroupSelectionAppTypes {
    private Integer appTypeId;
    public AppGroupSelectionAppTypes() { }
    public Integer getAppTypeId() { return appTypeId == null ? 0 : appTypeId; }
}
