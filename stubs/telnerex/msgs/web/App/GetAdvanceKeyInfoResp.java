package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetAdvanceKeyInfoResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetAdvanceKeyInfoResp {
    private List<AdvanceKeyInfo> keyInfoList;
    public GetAdvanceKeyInfoResp() { }
    public List<AdvanceKeyInfo> getKeyInfoList() { if (keyInfoList == null) { keyInfoList = new ArrayList<>(); } return keyInfoList; }
}
