package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetArchPipeLineListForClientReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.Common.OperationType;
public class SetArchPipeLineListForClientReq {
    private List<ArchPipeLineInfo> archPipeLineList;
    private OperationType operationType;
    public SetArchPipeLineListForClientReq() { }
    public SetArchPipeLineListForClientReq setArchPipeLineList(List<ArchPipeLineInfo> archPipeLineList) { this.archPipeLineList = archPipeLineList; return this; }
    public SetArchPipeLineListForClientReq setOperationType(OperationType operationType) { this.operationType = operationType; return this; }
}
