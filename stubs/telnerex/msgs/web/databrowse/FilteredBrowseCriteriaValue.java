/*
 * getValues stores an empty ArrayList when values is null; setters return this for chaining.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilteredBrowseCriteriaValue: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class FilteredBrowseCriteriaValue {
    private DataOperator dataOperator;
    private DataUnits dataUnits;
    private FilteredBrowseField field;
    private List<String> values;
    public FilteredBrowseCriteriaValue() { }
    public FilteredBrowseCriteriaValue setDataOperator(DataOperator dataOperator) { this.dataOperator = dataOperator; return this; }
    public FilteredBrowseCriteriaValue setDataUnits(DataUnits dataUnits) { this.dataUnits = dataUnits; return this; }
    public FilteredBrowseCriteriaValue setField(FilteredBrowseField field) { this.field = field; return this; }
    public List<String> getValues() { if (values == null) { values = new ArrayList<>(); } return values; }
    public FilteredBrowseCriteriaValue setValues(List<String> values) { this.values = values; return this; }
}
