package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetClientGroupCloudVMManagementInfoResp: only the members the console calls. */
import telnerex.msgs.web.App.CloudVMPowerManagementInfo;
public class GetClientGroupCloudVMManagementInfoResp {
    private CloudVMPowerManagementInfo powerManagementInfo;
    public GetClientGroupCloudVMManagementInfoResp() { }
}
