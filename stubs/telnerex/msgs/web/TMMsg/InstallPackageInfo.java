package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InstallPackageInfo: only the members the console calls. */
public class InstallPackageInfo {
    private Integer packageId;
    private String packageName;
    private String version;
    public InstallPackageInfo() { }
}
