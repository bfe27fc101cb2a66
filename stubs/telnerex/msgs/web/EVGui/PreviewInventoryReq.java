package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.PreviewInventoryReq: only the members the console calls. */
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
public class PreviewInventoryReq {
    private AppId appId;
    private VMSubClientEntity contentEntity;
    private VMSubClientEntity filterEntity;
    public PreviewInventoryReq() { }
    public AppId getAppId() { if (appId == null) { appId = new AppId(); } return appId; }
    public PreviewInventoryReq setAppId(AppId appId) { this.appId = appId; return this; }
    public PreviewInventoryReq setContentEntity(VMSubClientEntity contentEntity) { this.contentEntity = contentEntity; return this; }
    public PreviewInventoryReq setFilterEntity(VMSubClientEntity filterEntity) { this.filterEntity = filterEntity; return this; }
}
