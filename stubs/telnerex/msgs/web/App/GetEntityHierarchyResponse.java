package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetEntityHierarchyResponse: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class GetEntityHierarchyResponse {
    private List<GenericEntity> entity;
    public GetEntityHierarchyResponse() { }
    public List<GenericEntity> getEntity() { if (entity == null) { entity = new ArrayList<>(); } return entity; }
}
