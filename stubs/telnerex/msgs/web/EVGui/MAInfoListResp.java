package telnerex.msgs.web.EVGui;
/* Stand-in for a backend message: the media agents that can host a storage pool, as the console reads them. */
import java.util.ArrayList;
import java.util.List;
public class MAInfoListResp {
    private List<MAInfo> maInfoList;
    public MAInfoListResp() { }
    public List<MAInfo> getMaInfoList() { if (maInfoList == null) { maInfoList = new ArrayList<>(); } return maInfoList; }
}
