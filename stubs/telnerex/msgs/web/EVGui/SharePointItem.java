package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SharePointItem: only the members the console calls. */
public class SharePointItem {
    public SharePointItem() { }
}
