package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanFileSystemInfo: only the members the console calls. */
public class UpdatePlanFileSystemInfo {
    private Content content;
    public UpdatePlanFileSystemInfo() { }
    public Content getContent() { if (content == null) { content = new Content(); } return content; }
}
