package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Get3DFSShareResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class Get3DFSShareResp {
    private List<TDFSShareInfo> tdfsShares;
    public Get3DFSShareResp() { }
    public List<TDFSShareInfo> getTdfsShares() { if (tdfsShares == null) { tdfsShares = new ArrayList<>(); } return tdfsShares; }
}
