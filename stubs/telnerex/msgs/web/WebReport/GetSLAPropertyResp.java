package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.GetSLAPropertyResp: only the members the console calls. */
public class GetSLAPropertyResp {
    public GetSLAPropertyResp() { }
}
