package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2GetRegCommcellsResp: only the members the console calls. */
import java.util.List;
public class CN2GetRegCommcellsResp {
    private List<CN2CommcellInfo> commcell;
    public CN2GetRegCommcellsResp() { }
}
