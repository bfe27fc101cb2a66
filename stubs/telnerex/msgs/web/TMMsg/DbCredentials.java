package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DbCredentials: only the members the console calls. */
public class DbCredentials {
    private byte[] password;
    public DbCredentials() { }
    public DbCredentials setPassword(byte[] password) { this.password = password; return this; }
}
