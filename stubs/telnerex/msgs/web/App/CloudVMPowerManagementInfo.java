package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudVMPowerManagementInfo: only the members the console calls. */
public class CloudVMPowerManagementInfo {
    public CloudVMPowerManagementInfo() { }
}
