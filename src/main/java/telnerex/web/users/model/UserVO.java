/*
 * Holds a user's account data as a plain bean: ids, names, e-mail, passwords, enabled state, group
 * data, plan and provider ids, GUID and a passkey byte array. A nested GroupVO type fills the
 * userGroups list. Fields are private, and their setters and getters pass values through
 * unchanged. Object fields read back as null until set, while sendInvite is a primitive boolean
 * that reads false until set.
 */
package telnerex.web.users.model;

import java.util.List;

public class UserVO {
	private Integer		userId;
	private String		userName;
	private String		password;
	private Boolean		enabled;
	private String		fullName;
	private String		email;
	private String		currentUserPassword;
	private String		companyName;
	/**
	 * Unlike planUpdate and the other Boolean fields, this primitive cannot be null, so
	 * isSendInvite never needs a null check.
	 */
	private boolean		sendInvite;
	/**
	 * A single group id, kept apart from the userGroups list; setting one does not update the
	 * other.
	 */
	private Integer     userGroup;
	private String      groupServiceType;
	private List<GroupVO> userGroups;
	private String		newUserName;
	private Integer     planId;
	private Boolean 	planUpdate;
	private Boolean 	systemGeneratePassword;
	private String		userGuid;
	private Integer		providerId;
	/**
	 * The array is stored and returned as the same object, so changes by the caller that set it,
	 * or by any reader, show in this object.
	 */
	private byte[]		currentPasskey;
	
	public List<GroupVO> getUserGroups() {
		return userGroups;
	}
	public Boolean getPlanUpdate() {
		return planUpdate;
	}
	public void setPlanUpdate(Boolean planUpdate) {
		this.planUpdate = planUpdate;
	}
	public void setUserGroups(List<GroupVO> userGroups) {
		this.userGroups = userGroups;
	}
	public Integer getPlanId() {
		return planId;
	}
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Named isEnabled but returns a Boolean object, so it yields null when setEnabled was never
	 * called. Unboxing that null into a boolean throws NullPointerException.
	 */
	public Boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public Integer getUserGroup() {
		return userGroup;
	}
	public void setUserGroup(Integer userGroup) {
		this.userGroup = userGroup;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCurrentUserPassword() {
		return currentUserPassword;
	}
	public void setCurrentUserPassword(String currentUserPassword) {
		this.currentUserPassword = currentUserPassword;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public boolean isSendInvite() {
		return sendInvite;
	}
	public void setSendInvite(boolean sendInvite) {
		this.sendInvite = sendInvite;
	}
	public String getGroupServiceType() {
		return groupServiceType;
	}
	public void setGroupServiceType(String groupServiceType) {
		this.groupServiceType = groupServiceType;
	}

	/**
	 * A static nested class, so it can be created without a UserVO instance; it holds one group's
	 * id, service type, GUID, name and provider name.
	 */
	public static class GroupVO
	{
		
		private Integer userGroupId;
		private String groupServiceType;
		private String GUID;
		private String userGroupName;
		private String providerName;
		   
	    public Integer getUserGroupId()
        {
            return userGroupId;
        }
        /**
         * Writes userGroupId, the field that getUserGroupId reads; the class has no
         * setUserGroupId.
         */
        public void setUserGroup(Integer userGroup)
        {
            this.userGroupId = userGroup;
    	}
	   
		public String getGroupServiceType() {
			return groupServiceType;
		}
		public void setGroupServiceType(String groupServiceType) {
			this.groupServiceType = groupServiceType;
		}
		public void setGUID(String gUID) {
			GUID = gUID;
		}
		public String getGUID() {
			return GUID;
		}
		public void setUserGroupName(String userGroupName) {
			this.userGroupName = userGroupName;
		}
		public String getUserGroupName() {
			return userGroupName;
		}
		       
        public String getProviderName() {
			return providerName;
		}
		public void setProviderName(String providerName) {
			this.providerName = providerName;
		}
	}
	public String getNewUserName() {
		return newUserName;
	}
	public void setNewUserName(String newUserName) {
		this.newUserName = newUserName;
	}
	
	public void setSystemGeneratePassword(Boolean systemGeneratePassword) {
		this.systemGeneratePassword = systemGeneratePassword;
	}
	public Boolean getSystemGeneratePassword() {
		return systemGeneratePassword;
	}
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
	public String getUserGuid() {
		return userGuid;
	}
	public Integer getProviderId() {
		return providerId;
	}
	public void setProviderId(Integer providerId) {
		this.providerId = providerId;
	}
	public byte[] getCurrentPasskey() {
		return currentPasskey;
	}
	public void setCurrentPasskey(byte[] currentPasskey) {
		this.currentPasskey = currentPasskey;
	}
	
}
