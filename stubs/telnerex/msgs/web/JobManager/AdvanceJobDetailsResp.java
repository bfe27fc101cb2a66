package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.AdvanceJobDetailsResp: only the members the console calls. */
public class AdvanceJobDetailsResp {
    private String xmlJobInfo;
    public AdvanceJobDetailsResp() { }
    public String getXmlJobInfo() { return xmlJobInfo == null ? "" : xmlJobInfo; }
    public AdvanceJobDetailsResp setXmlJobInfo(String xmlJobInfo) { this.xmlJobInfo = xmlJobInfo; return this; }
}
