package telnerex.msgs.web.BlockReplication;
/* Stand-in for the backend message class BlockReplication.GetVMScaleResp: only the members the console calls. */
import java.util.List;
public class GetVMScaleResp {
    private String errorMessage;
    private List<BlrRestorePoint> restorePoints;
    public GetVMScaleResp() { }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
