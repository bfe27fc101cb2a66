package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.SapLogs: only the members the console calls. */
public class SapLogs {
    private String xmlJobInfo;
    public SapLogs() { }
    public String getXmlJobInfo() { return xmlJobInfo == null ? "" : xmlJobInfo; }
    public SapLogs setXmlJobInfo(String xmlJobInfo) { this.xmlJobInfo = xmlJobInfo; return this; }
}
