package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AmazonInstanceInfo: only the members the console calls. */
public class AmazonInstanceInfo {
    private byte[] secretkey;
    public AmazonInstanceInfo() { }
    public AmazonInstanceInfo setSecretkey(byte[] secretkey) { this.secretkey = secretkey; return this; }
}
