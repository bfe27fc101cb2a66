package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SAPHANAUser: only the members the console calls. */
public class SAPHANAUser {
    private byte[] password;
    public SAPHANAUser() { }
    public SAPHANAUser setPassword(byte[] password) { this.password = password; return this; }
}
