package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.User: only the members the console calls. */
import telnerex.msgs.web.CvEntities.EntityType;
public class User {
    private User user;
    private EntityType _type_;
    private Integer userId;
    public User() { }
    public User getUser() { if (user == null) { user = new User(); } return user; }
    public User getUser(boolean create) { if (create && user == null) { user = new User(); } return user; }
    public User set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getUserId(boolean create) { return create && userId == null ? Integer.valueOf(0) : userId; }
    public User setUserId(Integer userId) { this.userId = userId; return this; }
}
