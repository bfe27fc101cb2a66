package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.BkpJobDetailsXml: only the members the console calls. */
public class BkpJobDetailsXml {
    private SapOracleJob sapOracleJob;
    public BkpJobDetailsXml() { }
    public SapOracleJob getSapOracleJob() { if (sapOracleJob == null) { sapOracleJob = new SapOracleJob(); } return sapOracleJob; }
}
