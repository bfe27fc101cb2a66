package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateTwoFactorAuthenticationDetailsResponse: only the members the console calls. */
public class UpdateTwoFactorAuthenticationDetailsResponse {
    private Error error;
    public UpdateTwoFactorAuthenticationDetailsResponse() { }
}
