package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SharepointContents: only the members the console calls. */
public class SharepointContents {
    private String contentPath;
    public SharepointContents() { }
    public String getContentPath() { return contentPath == null ? "" : contentPath; }
    public SharepointContents setContentPath(String contentPath) { this.contentPath = contentPath; return this; }
}
