/*
 * Pairs a Role with an all-categories flag; the flag is a primitive boolean, so it starts as
 * false.
 */
package telnerex.web.users.model;

import telnerex.msgs.web.Security.Role;

public class RoleVO {
	Role role;
	boolean isAllCategories;
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}
	public boolean isAllCategories() {
		return isAllCategories;
	}
	public void setAllCategories(boolean isAllCategories) {
		this.isAllCategories = isAllCategories;
	}
}
