package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ImpersonateUser: only the members the console calls. */
public class ImpersonateUser {
    private byte[] password;
    public ImpersonateUser() { }
    public byte[] getPassword() { return password; }
    public ImpersonateUser setPassword(byte[] password) { this.password = password; return this; }
}
