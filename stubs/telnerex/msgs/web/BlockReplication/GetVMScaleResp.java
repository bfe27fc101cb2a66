package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetVMScaleResp: only the members the console calls. */
public class GetVMScaleResp {
    private String errorMessage;
    public GetVMScaleResp() { }
    public String getErrorMessage() { return errorMessage; }
}
