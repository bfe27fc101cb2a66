package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.GenericEnterpriseApp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GenericEnterpriseApp {
    private List<EnterpriseNode> enterpriseNodes;
    private Integer iD;
    public GenericEnterpriseApp() { }
    public List<EnterpriseNode> getEnterpriseNodes() { if (enterpriseNodes == null) { enterpriseNodes = new ArrayList<>(); } return enterpriseNodes; }
    public Integer getID() { return iD == null ? 0 : iD; }
}
