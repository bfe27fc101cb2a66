package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Entity: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class Entity {
    private Integer clientId;
    private EntityType _type_;
    public Entity() { }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
    public EntityType get_type_() { return _type_; }
    public Entity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
}
