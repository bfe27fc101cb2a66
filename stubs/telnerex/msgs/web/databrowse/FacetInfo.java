/*
 * List getters store and return a new ArrayList when the field is null; getName returns an empty
 * string for null.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FacetInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class FacetInfo {
    private List<DateParameter> dateParameter;
    private String displayName;
    private String name;
    private List<RangeParameter> rangeParameter;
    private List<StringParameter> stringParameter;
    public FacetInfo() { }
    public List<DateParameter> getDateParameter() { if (dateParameter == null) { dateParameter = new ArrayList<>(); } return dateParameter; }
    public FacetInfo setDateParameter(List<DateParameter> dateParameter) { this.dateParameter = dateParameter; return this; }
    public FacetInfo setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public String getName() { return name == null ? "" : name; }
    public FacetInfo setName(String name) { this.name = name; return this; }
    public List<RangeParameter> getRangeParameter() { if (rangeParameter == null) { rangeParameter = new ArrayList<>(); } return rangeParameter; }
    public FacetInfo setRangeParameter(List<RangeParameter> rangeParameter) { this.rangeParameter = rangeParameter; return this; }
    public List<StringParameter> getStringParameter() { if (stringParameter == null) { stringParameter = new ArrayList<>(); } return stringParameter; }
    public FacetInfo setStringParameter(List<StringParameter> stringParameter) { this.stringParameter = stringParameter; return this; }
}
