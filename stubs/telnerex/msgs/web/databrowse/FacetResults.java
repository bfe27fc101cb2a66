package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FacetResults: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class FacetResults {
    private List<FacetInfo> facetResult;
    public FacetResults() { }
    public List<FacetInfo> getFacetResult() { if (facetResult == null) { facetResult = new ArrayList<>(); } return facetResult; }
    public FacetResults setFacetResult(List<FacetInfo> facetResult) { this.facetResult = facetResult; return this; }
}
