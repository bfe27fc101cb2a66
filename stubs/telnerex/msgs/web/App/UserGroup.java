package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserGroup: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class UserGroup {
    private EntityType _type_;
    private Integer userGroupId;
    private String userGroupName;
    public UserGroup() { }
    public UserGroup set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getUserGroupId(boolean create) { return create && userGroupId == null ? Integer.valueOf(0) : userGroupId; }
}
