package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.BkpJobInfo: only the members the console calls. */
public class BkpJobInfo {
    private SapOracleJob sapOracleJob;
    public BkpJobInfo() { }
    public SapOracleJob getSapOracleJob() { if (sapOracleJob == null) { sapOracleJob = new SapOracleJob(); } return sapOracleJob; }
}
