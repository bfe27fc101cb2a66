package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.JobListRequest: only the members the console calls. */
public class JobListRequest {
    private JobListCategory category;
    private JobFilter jobFilter;
    private PagingConfig pagingConfig;
    private JobListScope scope;
    public JobListRequest() { }
    public JobListRequest setCategory(JobListCategory category) { this.category = category; return this; }
    public JobListRequest setJobFilter(JobFilter jobFilter) { this.jobFilter = jobFilter; return this; }
    public JobListRequest setPagingConfig(PagingConfig pagingConfig) { this.pagingConfig = pagingConfig; return this; }
    public JobListRequest setScope(JobListScope scope) { this.scope = scope; return this; }
}
