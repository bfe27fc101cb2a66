package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VMStatusInfoResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VMStatusInfoResp {
    private Integer errorCode;
    private String errorMessage;
    private List<VMStatusInfo> vmStatusInfoList;
    public VMStatusInfoResp() { }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
    public List<VMStatusInfo> getVmStatusInfoList() { if (vmStatusInfoList == null) { vmStatusInfoList = new ArrayList<>(); } return vmStatusInfoList; }
}
