package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.BrowseRDSInventoryResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BrowseRDSInventoryResp {
    private List<RDSDBInstance> rdsDBInstances;
    public BrowseRDSInventoryResp() { }
    public List<RDSDBInstance> getRdsDBInstances() { if (rdsDBInstances == null) { rdsDBInstances = new ArrayList<>(); } return rdsDBInstances; }
}
