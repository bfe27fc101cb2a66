package telnerex.msgs.web.Rpt;
/* Stand-in for the backend message class Rpt.CheckReadinessXmlResp: only the members the console calls. */
public class CheckReadinessXmlResp {
    private String clientName;
    private String reason;
    private String status;
    public CheckReadinessXmlResp() { }
}
