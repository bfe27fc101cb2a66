package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.UserEntity: only the members the console calls. */
public class UserEntity {
    private EntityType _type_;
    private String gUID;
    private String newName;
    private String userGUID;
    private Integer userId;
    private String userName;
    public UserEntity() { }
    public UserEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public UserEntity setGUID(String gUID) { this.gUID = gUID; return this; }
    public UserEntity setNewName(String newName) { this.newName = newName; return this; }
    public String getUserGUID() { return userGUID == null ? "" : userGUID; }
    public UserEntity setUserGUID(String userGUID) { this.userGUID = userGUID; return this; }
    public Integer getUserId() { return userId == null ? 0 : userId; }
    public UserEntity setUserId(Integer userId) { this.userId = userId; return this; }
    public String getUserName() { return userName == null ? "" : userName; }
    public UserEntity setUserName(String userName) { this.userName = userName; return this; }
}
