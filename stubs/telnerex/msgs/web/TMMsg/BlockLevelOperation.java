package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.BlockLevelOperation: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.BlockReplication.BLRVMOpReq;
public class BlockLevelOperation {
    private List<BLRVMOpReq> operations;
    public BlockLevelOperation() { }
    public List<BLRVMOpReq> getOperations() { if (operations == null) { operations = new ArrayList<>(); } return operations; }
    public BlockLevelOperation setOperations(List<BLRVMOpReq> operations) { this.operations = operations; return this; }
}
