package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateTwoFactorAuthenticationDetailsRequest: only the members the console calls. */
public class UpdateTwoFactorAuthenticationDetailsRequest {
    private TwoFactorAuthenticationDetails twoFactorAuthenticationInfo;
    public UpdateTwoFactorAuthenticationDetailsRequest() { }
    public UpdateTwoFactorAuthenticationDetailsRequest setTwoFactorAuthenticationInfo(TwoFactorAuthenticationDetails twoFactorAuthenticationInfo) { this.twoFactorAuthenticationInfo = twoFactorAuthenticationInfo; return this; }
}
