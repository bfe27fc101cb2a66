package telnerex.web.commonForAllAgents.security.model;

import telnerex.msgs.web.App.RoleCategoryPermission;

/**
 * One security association as the browser sends it: a user, user group or external group
 * (entityType "USER", "USERGROUP" or other) with either a role or category permissions.
 */
public class SecurityAssociationInfo {

	private String entityType;
	private Integer userOrGroupId;
	private String userOrGroupName;
	private Integer roleId;
	private String roleName;
	private RoleCategoryPermission categoryPermission;

	public String getEntityType() {
		return entityType;
	}

	public Integer getUserOrGroupId() {
		return userOrGroupId;
	}

	public String getUserOrGroupName() {
		return userOrGroupName;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public RoleCategoryPermission getCategoryPermission() {
		return categoryPermission;
	}
}
