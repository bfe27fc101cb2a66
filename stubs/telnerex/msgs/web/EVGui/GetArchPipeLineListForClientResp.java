package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetArchPipeLineListForClientResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetArchPipeLineListForClientResp {
    private List<ArchPipeLineInfo> archPipeLineList;
    public GetArchPipeLineListForClientResp() { }
    public List<ArchPipeLineInfo> getArchPipeLineList() { if (archPipeLineList == null) { archPipeLineList = new ArrayList<>(); } return archPipeLineList; }
}
