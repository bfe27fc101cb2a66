package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ArchViewCloudSnapsResp: only the members the console calls. */
public class ArchViewCloudSnapsResp {
    public ArchViewCloudSnapsResp() { }
}
