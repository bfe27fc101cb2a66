package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SCGRuleGroup: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SCGRuleGroup {
    private Integer filterID;
    private Integer propID;
    private SCGPropType propType;
    private List<SCGGroupRuleWraper> rules;
    private String value;
    public SCGRuleGroup() { }
    public Integer getFilterID(boolean create) { return create && filterID == null ? Integer.valueOf(0) : filterID; }
    public Integer getPropID() { return propID == null ? 0 : propID; }
    public Integer getPropID(boolean create) { return create ? getPropID() : propID; }
    public SCGPropType getPropType() { return propType; }
    public List<SCGGroupRuleWraper> getRules() { if (rules == null) { rules = new ArrayList<>(); } return rules; }
    public List<SCGGroupRuleWraper> getRules(boolean create) { if (create && rules == null) { rules = new ArrayList<>(); } return rules; }
    public String getValue() { return value == null ? "" : value; }
    public SCGRuleGroup setValue(String value) { this.value = value; return this; }
}
