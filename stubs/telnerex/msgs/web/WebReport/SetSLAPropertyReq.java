package telnerex.msgs.web.WebReport;
/* Stand-in for the backend message class WebReport.SetSLAPropertyReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SetSLAPropertyReq {
    private List<EntitySLAProperty> entities;
    public SetSLAPropertyReq() { }
    public List<EntitySLAProperty> getEntities() { if (entities == null) { entities = new ArrayList<>(); } return entities; }
}
