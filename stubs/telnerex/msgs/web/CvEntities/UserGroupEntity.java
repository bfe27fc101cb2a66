package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.UserGroupEntity: only the members the console calls. */
public class UserGroupEntity {
    private EntityType _type_;
    private String gUID;
    private String newName;
    private Integer userGroupId;
    private String userGroupName;
    public UserGroupEntity() { }
    public UserGroupEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public UserGroupEntity setGUID(String gUID) { this.gUID = gUID; return this; }
    public UserGroupEntity setNewName(String newName) { this.newName = newName; return this; }
    public Integer getUserGroupId() { return userGroupId == null ? 0 : userGroupId; }
    public UserGroupEntity setUserGroupId(Integer userGroupId) { this.userGroupId = userGroupId; return this; }
    public String getUserGroupName() { return userGroupName == null ? "" : userGroupName; }
    public UserGroupEntity setUserGroupName(String userGroupName) { this.userGroupName = userGroupName; return this; }
}
