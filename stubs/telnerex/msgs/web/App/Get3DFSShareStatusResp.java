package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Get3DFSShareStatusResp: only the members the console calls. */
public class Get3DFSShareStatusResp {
    private String detailedStatus;
    public Get3DFSShareStatusResp() { }
    public String getDetailedStatus() { return detailedStatus == null ? "" : detailedStatus; }
}
