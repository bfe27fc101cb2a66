package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanAssociatedEntities: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class PlanAssociatedEntities {
    private List<GenericEntity> entities;
    public PlanAssociatedEntities() { }
    public List<GenericEntity> getEntities() { if (entities == null) { entities = new ArrayList<>(); } return entities; }
}
