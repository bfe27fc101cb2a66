package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SapOracleJob: only the members the console calls. */
public class SapOracleJob {
    private SapLogAttributes logAttributes;
    public SapOracleJob() { }
    public SapLogAttributes getLogAttributes(boolean create) { if (create && logAttributes == null) { logAttributes = new SapLogAttributes(); } return logAttributes; }
}
