package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseAdvancedConfigBrowseByJob: only the members the console calls. */
public class BrowseAdvancedConfigBrowseByJob {
    private Long jobId;
    public BrowseAdvancedConfigBrowseByJob() { }
    public BrowseAdvancedConfigBrowseByJob setJobId(Long jobId) { this.jobId = jobId; return this; }
}
