package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.FileLevelVMRestoreOption: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class FileLevelVMRestoreOption {
    private UserPassword guestUserPassword;
    private String serverName;
    private UserPassword userPassword;
    private String vmGuid;
    private String vmName;
    public FileLevelVMRestoreOption() { }
    public FileLevelVMRestoreOption setGuestUserPassword(UserPassword guestUserPassword) { this.guestUserPassword = guestUserPassword; return this; }
    public FileLevelVMRestoreOption setServerName(String serverName) { this.serverName = serverName; return this; }
    public FileLevelVMRestoreOption setUserPassword(UserPassword userPassword) { this.userPassword = userPassword; return this; }
    public FileLevelVMRestoreOption setVmGuid(String vmGuid) { this.vmGuid = vmGuid; return this; }
    public FileLevelVMRestoreOption setVmName(String vmName) { this.vmName = vmName; return this; }
}
