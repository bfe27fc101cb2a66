package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CloudVMPowerManagementInfo: only the members the console calls. */
public class CloudVMPowerManagementInfo {
    private Boolean enablePowerManagement;
    private Integer idleTimeInMinutes;
    private Boolean powerOnWhenNeeded;
    public CloudVMPowerManagementInfo() { }
}
