package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchViewCloudSnapRegionsResp: only the members the console calls. */
import java.util.List;
public class ArchViewCloudSnapRegionsResp {
    private List<String> regions;
    public ArchViewCloudSnapRegionsResp() { }
}
