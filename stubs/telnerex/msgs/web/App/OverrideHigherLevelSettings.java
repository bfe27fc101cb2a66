package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OverrideHigherLevelSettings: only the members the console calls. */
public class OverrideHigherLevelSettings {
    private Boolean overrideGlobalAuthentication;
    private Boolean useLocalSystemAccount;
    private UserAccount userAccount;
    public OverrideHigherLevelSettings() { }
    public OverrideHigherLevelSettings setOverrideGlobalAuthentication(Boolean overrideGlobalAuthentication) { this.overrideGlobalAuthentication = overrideGlobalAuthentication; return this; }
    public OverrideHigherLevelSettings setUseLocalSystemAccount(Boolean useLocalSystemAccount) { this.useLocalSystemAccount = useLocalSystemAccount; return this; }
    public UserAccount getUserAccount() { if (userAccount == null) { userAccount = new UserAccount(); } return userAccount; }
}
