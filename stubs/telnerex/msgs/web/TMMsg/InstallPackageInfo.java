package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InstallPackageInfo: only the members the console calls. */
public class InstallPackageInfo {
    public InstallPackageInfo() { }
}
