package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.GetSLAPropertyResp: only the members the console calls. */
import java.util.List;
public class GetSLAPropertyResp {
    private List<EntitySLAProperty> entities;
    public GetSLAPropertyResp() { }
}
