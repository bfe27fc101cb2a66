package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetClientGroupCloudVMManagementInfoReq: only the members the console calls. */
import telnerex.msgs.web.App.CloudVMPowerManagementInfo;
public class SetClientGroupCloudVMManagementInfoReq {
    private Integer cgId;
    private CloudVMPowerManagementInfo powerManagementInfo;
    public SetClientGroupCloudVMManagementInfoReq() { }
    public SetClientGroupCloudVMManagementInfoReq setCgId(Integer cgId) { this.cgId = cgId; return this; }
    public SetClientGroupCloudVMManagementInfoReq setPowerManagementInfo(CloudVMPowerManagementInfo powerManagementInfo) { this.powerManagementInfo = powerManagementInfo; return this; }
}
