package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ContentAnalyzerCloud: only the members the console calls. */
public class ContentAnalyzerCloud {
    private Integer cloudId;
    public ContentAnalyzerCloud() { }
    public Integer getCloudId() { return cloudId == null ? 0 : cloudId; }
}
