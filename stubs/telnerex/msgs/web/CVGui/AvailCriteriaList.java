package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AvailCriteriaList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AvailCriteriaList {
    private List<AvailCriteriaInfo> alertCriteria;
    public AvailCriteriaList() { }
    public List<AvailCriteriaInfo> getAlertCriteria() { if (alertCriteria == null) { alertCriteria = new ArrayList<>(); } return alertCriteria; }
}
