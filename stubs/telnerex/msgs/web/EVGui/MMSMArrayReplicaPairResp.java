package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MMSMArrayReplicaPairResp: only the members the console calls. */
import java.util.List;
public class MMSMArrayReplicaPairResp {
    private List<MMSMArrayReplicaPair> replPairList;
    public MMSMArrayReplicaPairResp() { }
}
