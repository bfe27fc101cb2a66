package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CommCellGeneralProps: only the members the console calls. */
public class CommCellGeneralProps {
    private Boolean allowUsersToEnablePrivacy;
    private AutoRetireDevices autoRetireDevices;
    private Boolean enableSharedLaptopUsage;
    private Boolean enableTwoFactorAuthentication;
    private ManageInactiveDevices manageInactiveDevices;
    private TwoFactorAuthenticationDetails twoFactorAuthenticationInfo;
    private Boolean useUPNForEmail;
    public CommCellGeneralProps() { }
    public CommCellGeneralProps setAutoRetireDevices(AutoRetireDevices autoRetireDevices) { this.autoRetireDevices = autoRetireDevices; return this; }
    public CommCellGeneralProps setManageInactiveDevices(ManageInactiveDevices manageInactiveDevices) { this.manageInactiveDevices = manageInactiveDevices; return this; }
    public CommCellGeneralProps setTwoFactorAuthenticationInfo(TwoFactorAuthenticationDetails twoFactorAuthenticationInfo) { this.twoFactorAuthenticationInfo = twoFactorAuthenticationInfo; return this; }
}
