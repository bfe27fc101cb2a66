package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ParentEntity: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class ParentEntity {
    private EntityType _type_;
    private String entityTypeName;
    public ParentEntity() { }
    public EntityType get_type_() { return _type_; }
    public ParentEntity setEntityTypeName(String entityTypeName) { this.entityTypeName = entityTypeName; return this; }
}
