package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OracleUser: only the members the console calls. */
public class OracleUser {
    private byte[] password;
    public OracleUser() { }
    public OracleUser setPassword(byte[] password) { this.password = password; return this; }
}
