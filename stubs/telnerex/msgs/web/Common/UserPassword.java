package telnerex.msgs.web.Common;
/* Stand-in for the backend message class Common.UserPassword: only the members the console calls. */
public class UserPassword {
    private byte[] confirmPassword;
    private byte[] password;
    private String userName;
    public UserPassword() { }
    public UserPassword setConfirmPassword(byte[] confirmPassword) { this.confirmPassword = confirmPassword; return this; }
    public UserPassword setPassword(byte[] password) { this.password = password; return this; }
    public String getUserName(boolean create) { return create && userName == null ? "" : userName; }
    public UserPassword setUserName(String userName) { this.userName = userName; return this; }
}
