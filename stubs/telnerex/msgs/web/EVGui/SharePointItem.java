package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SharePointItem: only the members the console calls. */
public class SharePointItem {
    private String name;
    private String url;
    public SharePointItem() { }
    public String getName() { return name == null ? "" : name; }
    public String getUrl() { return url == null ? "" : url; }
}
