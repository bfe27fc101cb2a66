package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseResponseList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BrowseResponseList {
    private List<BrowseResponse> browseResponses;
    public BrowseResponseList() { }
    public List<BrowseResponse> getBrowseResponses() { if (browseResponses == null) { browseResponses = new ArrayList<>(); } return browseResponses; }
}
