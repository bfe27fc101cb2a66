package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.XmlJobInfo: only the members the console calls. */
public class XmlJobInfo {
    private BkpJobInfo bkpJobInfo;
    public XmlJobInfo() { }
    public BkpJobInfo getBkpJobInfo() { if (bkpJobInfo == null) { bkpJobInfo = new BkpJobInfo(); } return bkpJobInfo; }
}
