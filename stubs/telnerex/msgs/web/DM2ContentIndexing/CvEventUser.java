package telnerex.msgs.web.DM2ContentIndexing;
/* Stand-in for the backend message class DM2ContentIndexing.CvEventUser: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.App.SecurityEntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class CvEventUser {
    private String displayName;
    private SecurityEntityType entityType;
    private Integer groupId;
    private String loginName;
    private Integer providerType;
    private List<Integer> role;
    private List<GenericEntity> roleEntity;
    private Integer umEntityId;
    private Integer userId;
    public CvEventUser() { }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public SecurityEntityType getEntityType() { return entityType; }
    public Integer getGroupId() { return groupId == null ? 0 : groupId; }
    public String getLoginName() { return loginName == null ? "" : loginName; }
    public Integer getProviderType() { return providerType == null ? 0 : providerType; }
    public List<Integer> getRole(boolean create) { if (create && role == null) { role = new ArrayList<>(); } return role; }
    public List<GenericEntity> getRoleEntity() { if (roleEntity == null) { roleEntity = new ArrayList<>(); } return roleEntity; }
    public Integer getUmEntityId() { return umEntityId == null ? 0 : umEntityId; }
    public Integer getUserId() { return userId == null ? 0 : userId; }
}
