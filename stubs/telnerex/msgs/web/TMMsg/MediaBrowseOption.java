package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.MediaBrowseOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class MediaBrowseOption {
    private CopyPrecedence copyPrecedence;
    private ClientEntity proxyForSnapClients;
    public MediaBrowseOption() { }
    public CopyPrecedence getCopyPrecedence() { if (copyPrecedence == null) { copyPrecedence = new CopyPrecedence(); } return copyPrecedence; }
    public MediaBrowseOption setCopyPrecedence(CopyPrecedence copyPrecedence) { this.copyPrecedence = copyPrecedence; return this; }
    public MediaBrowseOption setProxyForSnapClients(ClientEntity proxyForSnapClients) { this.proxyForSnapClients = proxyForSnapClients; return this; }
}
