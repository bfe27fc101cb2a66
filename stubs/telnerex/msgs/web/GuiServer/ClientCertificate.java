package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.ClientCertificate: only the members the console calls. */
public class ClientCertificate {
    private Integer id;
    public ClientCertificate() { }
    public ClientCertificate setId(Integer id) { this.id = id; return this; }
}
