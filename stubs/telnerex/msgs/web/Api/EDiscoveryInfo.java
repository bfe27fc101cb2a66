package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.EDiscoveryInfo: only the members the console calls. */
public class EDiscoveryInfo {
    private AnalyticsIndexServer analyticsIndexServer;
    private ContentAnalyzerCloud contentAnalyzerCloud;
    public EDiscoveryInfo() { }
    public AnalyticsIndexServer getAnalyticsIndexServer() { if (analyticsIndexServer == null) { analyticsIndexServer = new AnalyticsIndexServer(); } return analyticsIndexServer; }
    public ContentAnalyzerCloud getContentAnalyzerCloud() { if (contentAnalyzerCloud == null) { contentAnalyzerCloud = new ContentAnalyzerCloud(); } return contentAnalyzerCloud; }
}
