package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserOrGroup: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class UserOrGroup {
    private EntityType _type_;
    private String entityTypeName;
    public UserOrGroup() { }
    public UserOrGroup set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public String getEntityTypeName() { return entityTypeName == null ? "" : entityTypeName; }
}
