package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserAccount: only the members the console calls. */
public class UserAccount {
    private byte[] password;
    private String userName;
    public UserAccount() { }
    public UserAccount setPassword(byte[] password) { this.password = password; return this; }
    public UserAccount setUserName(String userName) { this.userName = userName; return this; }
}
