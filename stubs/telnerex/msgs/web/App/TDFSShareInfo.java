package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TDFSShareInfo: only the members the console calls. */
public class TDFSShareInfo {
    private Integer shareId;
    public TDFSShareInfo() { }
    public TDFSShareInfo setShareId(Integer shareId) { this.shareId = shareId; return this; }
}
