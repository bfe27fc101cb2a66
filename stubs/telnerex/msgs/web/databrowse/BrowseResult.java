/*
 * Each getter stores an empty value when its field is null.
 */
package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseResult: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BrowseResult {
    private List<AggregateResult> aggrResultSet;
    private List<BrowseData> dataResultSet;
    private FacetResults facetResults;
    public BrowseResult() { }
    public List<AggregateResult> getAggrResultSet() { if (aggrResultSet == null) { aggrResultSet = new ArrayList<>(); } return aggrResultSet; }
    public List<BrowseData> getDataResultSet() { if (dataResultSet == null) { dataResultSet = new ArrayList<>(); } return dataResultSet; }
    public FacetResults getFacetResults() { if (facetResults == null) { facetResults = new FacetResults(); } return facetResults; }
}
