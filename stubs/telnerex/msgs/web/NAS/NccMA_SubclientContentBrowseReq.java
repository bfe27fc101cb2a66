package telnerex.msgs.web.NAS;
/* Stand-in for the backend message class NAS.NccMA_SubclientContentBrowseReq: only the members the console calls. */
public class NccMA_SubclientContentBrowseReq {
    public NccMA_SubclientContentBrowseReq() { }
}
