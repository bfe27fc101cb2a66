package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.User: only the members the console calls. */
public class User {
    private byte[] password;
    private String userName;
    public User() { }
    public User setPassword(byte[] password) { this.password = password; return this; }
    public User setUserName(String userName) { this.userName = userName; return this; }
}
