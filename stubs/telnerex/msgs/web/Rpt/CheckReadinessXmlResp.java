package telnerex.msgs.web.Rpt;
/* Stand-in for the backend message class Rpt.CheckReadinessXmlResp: only the members the console calls. */
public class CheckReadinessXmlResp {
    public CheckReadinessXmlResp() { }
}
