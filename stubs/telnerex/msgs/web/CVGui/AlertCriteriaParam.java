package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.AlertCriteriaParam: only the members the console calls. */
public class AlertCriteriaParam {
    private Integer value;
    public AlertCriteriaParam() { }
    public Integer getValue() { return value == null ? 0 : value; }
}
