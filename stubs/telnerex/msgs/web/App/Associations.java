package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Associations: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class Associations {
    private List<GenericEntity> entity;
    private List<UserOrGroup> userOrGroup;
    private Entities entities;
    public Associations() { }
    public List<GenericEntity> getEntity() { if (entity == null) { entity = new ArrayList<>(); } return entity; }
    public Associations setEntity(List<GenericEntity> entity) { this.entity = entity; return this; }
    public List<UserOrGroup> getUserOrGroup() { if (userOrGroup == null) { userOrGroup = new ArrayList<>(); } return userOrGroup; }
    public Entities getEntities() { if (entities == null) { entities = new Entities(); } return entities; }
}
