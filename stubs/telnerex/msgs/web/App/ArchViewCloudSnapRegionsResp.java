package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchViewCloudSnapRegionsResp: only the members the console calls. */
public class ArchViewCloudSnapRegionsResp {
    public ArchViewCloudSnapRegionsResp() { }
}
