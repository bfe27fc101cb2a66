package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MachineBrowseMountPointInfoResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class MachineBrowseMountPointInfoResp {
    private List<MachineBrowseMountPathInfo> mountPathInfo;
    public MachineBrowseMountPointInfoResp() { }
    public List<MachineBrowseMountPathInfo> getMountPathInfo() { if (mountPathInfo == null) { mountPathInfo = new ArrayList<>(); } return mountPathInfo; }
}
