package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetTwoFactorAuthenticationDetailsResponse: only the members the console calls. */
public class GetTwoFactorAuthenticationDetailsResponse {
    private TwoFactorAuthenticationDetails twoFactorAuthenticationInfo;
    public GetTwoFactorAuthenticationDetailsResponse() { }
}
