package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InstallPackageListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class InstallPackageListResp {
    private List<InstallPackageInfo> installPackageInfo;
    public InstallPackageListResp() { }
    public List<InstallPackageInfo> getInstallPackageInfo() { if (installPackageInfo == null) { installPackageInfo = new ArrayList<>(); } return installPackageInfo; }
}
