package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MMSMArrayReplicaPairReq: only the members the console calls. */
import java.util.List;
public class MMSMArrayReplicaPairReq {
    private Long copyId;
    private Integer operation;
    private List<MMSMArrayReplicaPair> replPairList;
    private Long userId;
    public MMSMArrayReplicaPairReq() { }
    public MMSMArrayReplicaPairReq setCopyId(Long copyId) { this.copyId = copyId; return this; }
    public MMSMArrayReplicaPairReq setOperation(Integer operation) { this.operation = operation; return this; }
    public MMSMArrayReplicaPairReq setReplPairList(List<MMSMArrayReplicaPair> replPairList) { this.replPairList = replPairList; return this; }
    public MMSMArrayReplicaPairReq setUserId(Long userId) { this.userId = userId; return this; }
}
