package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FacetRequests: only the members the console calls. */
import java.util.List;
public class FacetRequests {
    private List<FacetInfo> facetRequest;
    public FacetRequests() { }
    public FacetRequests setFacetRequest(List<FacetInfo> facetRequest) { this.facetRequest = facetRequest; return this; }
}
