/*
 * Holds one user or group entry for suggestion lists: display name, optional login name,
 * ShareUsers info, role ids, role entities and a separately set provider type. The two shorter
 * constructors chain to the four-argument one, passing null for the omitted login name and roles.
 */
package telnerex.web.alerts;

import telnerex.msgs.web.App.ShareUsers;
import telnerex.msgs.web.CvEntities.GenericEntity;

import java.util.List;

class UserAndGroupNode {

    String name;
    String loginName;
    ShareUsers userInfo;
    List<Integer> role;
    List<GenericEntity> roleEntity = null;
    Integer providerType = null;

    public UserAndGroupNode(String n, ShareUsers userInfo) {
        this(n, null, userInfo ,null);
    }

    public UserAndGroupNode(String n, String loginName, ShareUsers userInfo) {
        this(n, loginName, userInfo ,null);
    }

    public UserAndGroupNode(String n, String loginName, ShareUsers userInfo, List<Integer> role) {
        name = n;
        this.loginName = loginName;
        this.userInfo = userInfo;
        this.role = role;
    }

    /**
     * Assigns fields directly rather than chaining. It is the only constructor that sets
     * roleEntity; otherwise roleEntity stays null.
     */
    public UserAndGroupNode(String n, String loginName, ShareUsers userInfo, List<Integer> role, List<GenericEntity> roleEntity) {
        name = n;
        this.loginName = loginName;
        this.userInfo = userInfo;
        this.role = role;
        this.roleEntity = roleEntity;
    }

	public void setProviderType(Integer providerType) {
		this.providerType = providerType;
	}

	public Integer getProviderType() {
		return providerType;
	}
}
