package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetClientGroupCloudVMManagementInfoResp: only the members the console calls. */
public class GetClientGroupCloudVMManagementInfoResp {
    public GetClientGroupCloudVMManagementInfoResp() { }
}
