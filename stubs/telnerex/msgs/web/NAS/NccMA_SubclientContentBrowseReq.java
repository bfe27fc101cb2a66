package telnerex.msgs.web.NAS;
/* Stand-in for the backend message class NAS.NccMA_SubclientContentBrowseReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ClientEntity;
public class NccMA_SubclientContentBrowseReq {
    private ClientEntity client;
    private String path;
    public NccMA_SubclientContentBrowseReq() { }
}
