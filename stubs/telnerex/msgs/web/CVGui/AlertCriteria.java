package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertCriteria: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AlertCriteria {
    private List<AlertCriteriaParam> criteriaParams;
    private String value;
    public AlertCriteria() { }
    public List<AlertCriteriaParam> getCriteriaParams() { if (criteriaParams == null) { criteriaParams = new ArrayList<>(); } return criteriaParams; }
    public String getValue() { return value == null ? "" : value; }
}
