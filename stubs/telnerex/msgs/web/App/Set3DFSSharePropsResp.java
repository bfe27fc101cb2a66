package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Set3DFSSharePropsResp: only the members the console calls. */
public class Set3DFSSharePropsResp {
    private GenericResp errorResp;
    public Set3DFSSharePropsResp() { }
    public GenericResp getErrorResp() { if (errorResp == null) { errorResp = new GenericResp(); } return errorResp; }
}
