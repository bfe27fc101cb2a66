package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SqlConnect: only the members the console calls. */
public class SqlConnect {
    private byte[] password;
    public SqlConnect() { }
    public SqlConnect setPassword(byte[] password) { this.password = password; return this; }
}
