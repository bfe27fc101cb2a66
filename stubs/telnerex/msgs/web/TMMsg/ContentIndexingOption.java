package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ContentIndexingOption: only the members the console calls. */
public class ContentIndexingOption {
    private Boolean subClientBasedAnalytics;
    public ContentIndexingOption() { }
    public ContentIndexingOption setSubClientBasedAnalytics(Boolean subClientBasedAnalytics) { this.subClientBasedAnalytics = subClientBasedAnalytics; return this; }
}
