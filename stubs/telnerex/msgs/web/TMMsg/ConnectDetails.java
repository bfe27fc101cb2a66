package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ConnectDetails: only the members the console calls. */
public class ConnectDetails {
    private byte[] password;
    public ConnectDetails() { }
    public ConnectDetails setPassword(byte[] password) { this.password = password; return this; }
}
