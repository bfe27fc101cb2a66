package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanContent: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.SubClientPolicy;
public class PlanContent {
    private List<SubClientPolicy> backupContent;
    public PlanContent() { }
    public List<SubClientPolicy> getBackupContent() { if (backupContent == null) { backupContent = new ArrayList<>(); } return backupContent; }
}
