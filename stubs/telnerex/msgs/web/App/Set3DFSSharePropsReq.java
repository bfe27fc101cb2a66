package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Set3DFSSharePropsReq: only the members the console calls. */
public class Set3DFSSharePropsReq {
    private TDFSShareInfo shareInfo;
    public Set3DFSSharePropsReq() { }
    public Set3DFSSharePropsReq setShareInfo(TDFSShareInfo shareInfo) { this.shareInfo = shareInfo; return this; }
}
