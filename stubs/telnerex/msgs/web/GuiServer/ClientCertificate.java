package telnerex.msgs.web.GuiServer;
/* Stand-in for the backend message class GuiServer.ClientCertificate: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class ClientCertificate {
    private ClientEntity client;
    private Long expiryDate;
    private Integer id;
    private Integer status;
    public ClientCertificate() { }
    public ClientCertificate setId(Integer id) { this.id = id; return this; }
}
