package telnerex.msgs.web.NAS;
/* Stand-in for the backend message class NAS.NccMA_SubclientContentBrowseResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class NccMA_SubclientContentBrowseResp {
    private List<NASFileSystemBrowseDetails> browseList;
    public NccMA_SubclientContentBrowseResp() { }
    public List<NASFileSystemBrowseDetails> getBrowseList() { if (browseList == null) { browseList = new ArrayList<>(); } return browseList; }
}
