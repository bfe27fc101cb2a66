package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.EnterpriseNode: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class EnterpriseNode {
    private List<AppNode> appContent;
    private List<DBNode> dbContent;
    public EnterpriseNode() { }
    public List<AppNode> getAppContent() { if (appContent == null) { appContent = new ArrayList<>(); } return appContent; }
    public List<DBNode> getDbContent() { if (dbContent == null) { dbContent = new ArrayList<>(); } return dbContent; }
}
