package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OperatingSystem: only the members the console calls. */
public class OperatingSystem {
    private Integer osId;
    private String platformType;
    private String type;
    public OperatingSystem() { }
    public Integer getOsId() { return osId == null ? 0 : osId; }
    public String getPlatformType() { return platformType == null ? "" : platformType; }
    public String getType() { return type == null ? "" : type; }
}
