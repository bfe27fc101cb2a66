package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.GetSLAPropertyReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetSLAPropertyReq {
    private List<EntitySLAProperty> entities;
    public GetSLAPropertyReq() { }
    public List<EntitySLAProperty> getEntities() { if (entities == null) { entities = new ArrayList<>(); } return entities; }
}
