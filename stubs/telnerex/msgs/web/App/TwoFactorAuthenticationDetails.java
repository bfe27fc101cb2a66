package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TwoFactorAuthenticationDetails: only the members the console calls. */
public class TwoFactorAuthenticationDetails {
    private TwoFactorAuthenticationMode mode;
    public TwoFactorAuthenticationDetails() { }
    public TwoFactorAuthenticationMode getMode() { return mode; }
}
