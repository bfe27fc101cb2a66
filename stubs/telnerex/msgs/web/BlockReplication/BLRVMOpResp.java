package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.BLRVMOpResp: only the members the console calls. */
public class BLRVMOpResp {
    private String errorMessage;
    public BLRVMOpResp() { }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
