package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.UserAccount: only the members the console calls. */
public class UserAccount {
    private String password;
    private String userName;
    public UserAccount() { }
    public String getPassword() { return password == null ? "" : password; }
    public String getUserName() { return userName == null ? "" : userName; }
}
