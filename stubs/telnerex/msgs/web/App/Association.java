package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Association: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class Association {
    private List<GenericEntity> entity;
    private Entities entities;
    public Association() { }
    public List<GenericEntity> getEntity() { if (entity == null) { entity = new ArrayList<>(); } return entity; }
    public Association setEntity(List<GenericEntity> entity) { this.entity = entity; return this; }
    public Entities getEntities() { if (entities == null) { entities = new Entities(); } return entities; }
}
