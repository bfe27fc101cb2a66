package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CatalogConnect2: only the members the console calls. */
public class CatalogConnect2 {
    private byte[] password;
    public CatalogConnect2() { }
    public CatalogConnect2 setPassword(byte[] password) { this.password = password; return this; }
}
