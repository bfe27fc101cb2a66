/*
 * Holds a user group's editable state as a plain bean: id, GUID, current and new name,
 * description, enabled and quota settings, and the lists of selected and removed members. It also
 * carries invitation options, service type, plan and provider ids, two-factor setting, local user
 * groups and additional RegistryKeyInfo settings. Every field is private and has a getter and
 * setter that store and return the value unchanged, with no checks. All fields use object types,
 * so any value never set reads back as null.
 */
package telnerex.web.users.model;

import telnerex.msgs.web.App.RegistryKeyInfo;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;

import java.util.List;

public class UserGroupVO {
	private Integer		userGroupId;
	private String		userGroupName;
	private String      userGroupGUID;
	/**
	 * Kept apart from userGroupName, so one object can carry both the current name and a new name.
	 */
	private String		newUserGroupName;
	private String   	description;
	private Boolean		enabled;
	private Boolean     enforceFSQuota;
	/**
	 * Nothing here ties this limit to enforceFSQuota, so a limit can be set while enforcement is
	 * false or null.
	 */
	private Integer     quotaLimitInGB;
	/**
	 * The selected and removed member lists are stored as the references passed in, not copies. A
	 * caller that edits a list after setting it changes what this object returns.
	 */
	private List<UserEntity>    selUserEntityList;
	private List<UserEntity>    removedUserEntityList;
	private Boolean		sendInvite;
	private Boolean		autoInviteNewMembers;
	private String		serviceType;
	private Integer		providerId;
	private Boolean 	preferenceMachineCentricClient;
	/**
	 * Unlike the Boolean fields around it, this is a String, so callers set and compare text
	 * rather than true or false.
	 */
	private String		enableTwoFactorAuthentication;
	private Boolean		isBlackListed;
	private Integer		planId;
	/**
	 * planUpdate is a separate flag from planId; setting planId alone leaves planUpdate as it was.
	 */
	private Boolean		planUpdate;
	private List<UserGroupEntity>    localUserGroups;
	/**
	 * Stored by reference like the other lists here.
	 */
	private List<RegistryKeyInfo>   additionalSettings;
	
	
	public Boolean getPlanUpdate() {
		return planUpdate;
	}
	public void setPlanUpdate(Boolean planUpdate) {
		this.planUpdate = planUpdate;
	}
	public Integer getPlanId() {
		return planId;
	}
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}
	public Integer getProviderId() {
		return providerId;
	}
	public void setProviderId(Integer providerId) {
		this.providerId = providerId;
	}
	public Integer getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(Integer userGroupId) {
		this.userGroupId = userGroupId;
	}
	public String getUserGroupName() {
		return userGroupName;
	}
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public Boolean getEnforceFSQuota() {
		return enforceFSQuota;
	}
	public void setEnforceFSQuota(Boolean enforceFSQuota) {
		this.enforceFSQuota = enforceFSQuota;
	}
	public Integer getQuotaLimitInGB() {
		return quotaLimitInGB;
	}
	public void setQuotaLimitInGB(Integer quotaLimitInGB) {
		this.quotaLimitInGB = quotaLimitInGB;
	}	
	public List<UserEntity> getSelUserEntityList() {
		return selUserEntityList;
	}
	public void setSelUserEntityList(List<UserEntity> selUserEntityList) {
		this.selUserEntityList = selUserEntityList;
	}
	public List<UserEntity> getRemovedUserEntityList() {
		return removedUserEntityList;
	}
	public void setRemovedUserEntityList(List<UserEntity> removedUserEntityList) {
		this.removedUserEntityList = removedUserEntityList;
	}
	public Boolean getSendInvite() {
		return sendInvite;
	}
	public void setSendInvite(Boolean sendInvite) {
		this.sendInvite = sendInvite;
	}
	public Boolean getAutoInviteNewMembers() {
		return autoInviteNewMembers;
	}
	public void setAutoInviteNewMembers(Boolean autoInviteNewMembers) {
		this.autoInviteNewMembers = autoInviteNewMembers;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	
	public Boolean getPreferenceMachineCentricClient() {
		return preferenceMachineCentricClient;
	}
	public void setPreferenceMachineCentricClient(
			Boolean preferenceMachineCentricClient) {
		this.preferenceMachineCentricClient = preferenceMachineCentricClient;
	}
	public String getNewUserGroupName() {
		return newUserGroupName;
	}
	public void setNewUserGroupName(String newUserGroupName) {
		this.newUserGroupName = newUserGroupName;
	}
	public String getEnableTwoFactorAuthentication() {
		return enableTwoFactorAuthentication;
	}
	public void setEnableTwoFactorAuthentication(
			String enableTwoFactorAuthentication) {
		this.enableTwoFactorAuthentication = enableTwoFactorAuthentication;
	}
	
	public Boolean getIsBlackListed() {
		return isBlackListed;
	}
	public void setIsBlackListed(Boolean isBlackListed) {
		this.isBlackListed = isBlackListed;
	}
	public List<UserGroupEntity> getLocalUserGroups() {
		return localUserGroups;
	}
	public void setLocalUserGroups(List<UserGroupEntity> localUserGroups) {
		this.localUserGroups = localUserGroups;
	}
	public List<RegistryKeyInfo> getAdditionalSettings() {
		return additionalSettings;
	}
	public void setAdditionalSettings(List<RegistryKeyInfo> additionalSettings) {
		this.additionalSettings = additionalSettings;
	}
	public void setUserGroupGUID(String userGroupGUID) {
		this.userGroupGUID = userGroupGUID;
	}
	public String getUserGroupGUID() {
		return userGroupGUID;
	}
	
		
}
