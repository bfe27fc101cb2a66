package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.TwoFactorAuthenticationMode: only the members the console calls. */
public enum TwoFactorAuthenticationMode {
    NOT_ENABLED(0), ENABLED_FOR_ALL_USERS(1), ENABLED_FOR_USER_GROUPS(2);
    private final int value;
    TwoFactorAuthenticationMode(int v) { value = v; }
    public int getEnumValue() { return value; }
}
