package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.RetentionRules: only the members the console calls. */
public class RetentionRules {
    private Integer jobs;
    private Long retainArchiverDataForDays;
    private Long retainBackupDataForDays;
    private RetentionFlags retentionFlags;
    public RetentionRules() { }
    public RetentionRules setJobs(Integer jobs) { this.jobs = jobs; return this; }
    public RetentionRules setRetainArchiverDataForDays(Long retainArchiverDataForDays) { this.retainArchiverDataForDays = retainArchiverDataForDays; return this; }
    public RetentionRules setRetainBackupDataForDays(Long retainBackupDataForDays) { this.retainBackupDataForDays = retainBackupDataForDays; return this; }
    public RetentionFlags getRetentionFlags() { if (retentionFlags == null) { retentionFlags = new RetentionFlags(); } return retentionFlags; }
}
