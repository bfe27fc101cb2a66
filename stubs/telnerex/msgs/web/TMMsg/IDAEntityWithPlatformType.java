package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.IDAEntityWithPlatformType: only the members the console calls. */
public class IDAEntityWithPlatformType {
    private AppType appType;
    private Integer platformType;
    public IDAEntityWithPlatformType() { }
    public AppType getAppType() { if (appType == null) { appType = new AppType(); } return appType; }
    public IDAEntityWithPlatformType setPlatformType(Integer platformType) { this.platformType = platformType; return this; }
}
