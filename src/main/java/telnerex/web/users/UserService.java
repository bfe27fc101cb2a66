/*
 * Turns console operations on users, user groups, roles and preferences into REST calls made
 * through ServerBroker, and turns the replies into model objects or ServerExceptions. Save paths
 * first build request bodies with private helper methods, then post them and check each
 * GenericEntityResponse error code in the reply. Preference reads parse a JSON string into a map
 * and can write a migrated landing page back through saveUserPrefs. Role categories are kept in
 * the global CacheService once a list is obtained. The class keeps no request state of its own;
 * login, session and app details are read from injected context beans at call time.
 */
package telnerex.web.users;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import telnerex.msgs.web.Api.InviteUsersResponse;
import telnerex.msgs.web.Api.PlanUser;
import telnerex.msgs.web.Api.UMDSExternalGroupOpsReq;
import telnerex.msgs.web.Api.UMDSGroup;
import telnerex.msgs.web.Api.UMDSProviderShortName;
import telnerex.msgs.web.Api.UpdatePlanUsers;
import telnerex.msgs.web.App.AttrType;
import telnerex.msgs.web.App.ConsoleSetting;
import telnerex.msgs.web.App.CreateUserGroupRequest;
import telnerex.msgs.web.App.CreateUserGroupResponse;
import telnerex.msgs.web.App.CreateUserRequest;
import telnerex.msgs.web.App.CreateUserResponse;
import telnerex.msgs.web.App.DeleteUserGroupRequest;
import telnerex.msgs.web.App.DeleteUserGroupResponse;
import telnerex.msgs.web.App.DeleteUserRequest;
import telnerex.msgs.web.App.DeleteUserResponse;
import telnerex.msgs.web.App.DomainServiceType;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GenericResponse;
import telnerex.msgs.web.App.GetLaptopsForMigrationReq;
import telnerex.msgs.web.App.GetLaptopsForMigrationResp;
import telnerex.msgs.web.App.GetUserGroupPropertiesResponse;
import telnerex.msgs.web.App.GetUserPreferenceResponse;
import telnerex.msgs.web.App.GetUserPropertiesResponse;
import telnerex.msgs.web.App.GroupInfo;
import telnerex.msgs.web.App.GroupPropertyType;
import telnerex.msgs.web.App.LaptopActivatedByUserOrUserGroupReq;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.NameValueMap;
import telnerex.msgs.web.App.OwnershipTransfer;
import telnerex.msgs.web.App.PasswordOperationType;
import telnerex.msgs.web.App.SecurityAssociationForUserOrGroupList;
import telnerex.msgs.web.App.SyncExternalGroupFromADRequest;
import telnerex.msgs.web.App.SyncExternalGroupFromADResponse;
import telnerex.msgs.web.App.UpdateUserGroupPropertiesRequest;
import telnerex.msgs.web.App.UpdateUserGroupPropertiesResponse;
import telnerex.msgs.web.App.UpdateUserPropertiesRequest;
import telnerex.msgs.web.App.UpdateUserPropertiesResponse;
import telnerex.msgs.web.App.UserGroupFilterFlag;
import telnerex.msgs.web.App.UserInfo;
import telnerex.msgs.web.App.UserType;
import telnerex.msgs.web.App.UserValidationParams;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.ExternalGroupEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.RoleEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.Security.Category;
import telnerex.msgs.web.Security.CreateRoleRequest;
import telnerex.msgs.web.Security.DeleteRoleRequest;
import telnerex.msgs.web.Security.GetAllCategoriesListResponse;
import telnerex.msgs.web.Security.GetRolesPropertiesResponse;
import telnerex.msgs.web.Security.ModifyRoleRequest;
import telnerex.msgs.web.Security.Role;
import telnerex.web.common.PagingInfo;
import telnerex.web.commonForAllAgents.ClientService;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.CacheService;
import telnerex.web.core.Global;
import telnerex.web.core.LoginContext;
import telnerex.web.core.model.UIError;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ResponseHandler;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.entity.EntityService;
import telnerex.web.settings.SettingsService;
import telnerex.web.storage.StorageService;
import telnerex.web.users.model.RoleVO;
import telnerex.web.users.model.UserGroupVO;
import telnerex.web.users.model.UserVO;
import telnerex.web.util.Base64;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.util.UrlString;
import telnerex.web.vsa.ServerService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every collaborator arrives by field injection, so instances must come from the injection
 * container; an instance built with new has null fields and fails on its first remote call.
 */
public class UserService {
	@Inject
	ServerBroker serverBroker;

	/**
	 * Log output goes under the UserController category name, so filter on that name when tracing
	 * this service's messages.
	 */
	private static Logger logger = LoggerFactory.getLogger(UserController.class);

	@Inject
	ServerService serverService;

	@Inject
	StorageService storageService;

	@Inject
	EntityService entityService;

	@Inject
	SettingsService settingsService;

	@Inject
	CVConfig cvConfig;

	@Inject
	CVAppContext appContext;

	@Inject
	LoginContext loginContext;

	@Inject
	CVSessionContext sessionContext;

	@Inject
	private CVUtil cvUtil;

	@Inject
	ClientService clientService;

	@Inject
	ClientPropertiesUtil clientPropsUtil;

	/**
	 * Holds the sorted role category list under the key security.allRoles; getRoleCategories reads
	 * and fills this entry.
	 */
	@Inject
	@Global
	private CacheService cacheService;

	/**
	 * Sent as the limit header when the caller's paging limit is 0.
	 */
	private static int DEFAULT_PAGE_LIMIT = 20;
	/**
	 * Server-side sort keys; getUsers maps the UI column ids fullName and userEntity.userName to
	 * these.
	 */
	private static String SORT_FIELD_NAME = "name";
	private static String SORT_FIELD_LOGIN = "login";

	/**
	 * Builds a GET on the user endpoint from the optional filters, adds paging and sort headers,
	 * and returns the total record count without paging together with the current page of users.
	 */
	public UserListInfo getUsers(Integer userGroupId, PagingInfo pagingInfo, Integer providerId, Boolean modFlag, Boolean laptopUsersFlag, Integer planId, Integer level) {
		loginContext.getProviderId();
		StringBuilder usersUrl = null;

		// Without paging the URL starts bare and level is added only when given; with paging,
		// level is fixed at 10 and the caller's level argument is ignored.
		if (pagingInfo == null) {
			usersUrl = new StringBuilder("user?");
			if (level != null) {
				 usersUrl.append("&level=").append(level);
			}
		} else {
			usersUrl = new StringBuilder("user?level=10");
		}

		// Set by a group filter or by paging; together with the laptop flag it decides whether the
		// EdgeMode header is sent.
		boolean isFilterUsers = false;

		if ((userGroupId != null) && (userGroupId != 0)) {
			// Each optional parameter checks whether the builder still ends in '?' to choose a
			// bare name or an '&' prefix. Example: "user?" plus group 7 gives
			// "user?userGroupId=7", and provider 3 then adds "&parent/providerId=3".
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "userGroupId=" : "&userGroupId=").append(userGroupId);
			isFilterUsers = true;
		}

		// The filter text is sent only when paging info is present and the filter is non-empty.
		if (pagingInfo != null && (pagingInfo.getFilters() != null && pagingInfo.getFilters().length() > 0)) {
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "filter=" : "&filter=").append(pagingInfo.getFilters());
		}

		// Null or zero ids and null or false flags leave their parameter out entirely.
		if ((providerId != null) && (providerId != 0)) {
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "parent/providerId=" : "&parent/providerId=").append(providerId);
		}
		if ((modFlag != null) && modFlag) {
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "forModification=" : "&forModification=").append(modFlag);
		}
		if ((laptopUsersFlag != null) && laptopUsersFlag) {
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "laptopUsers=" : "&laptopUsers=").append(laptopUsersFlag);
		}
		if ((planId != null) && (planId != 0)) {
			usersUrl.append(usersUrl.charAt(usersUrl.length() - 1) == '?' ? "planId=" : "&planId=").append(planId);
		}
		RequestObject req = RequestObject.get(usersUrl.toString());
		if (pagingInfo != null) {
			// An unset limit of 0 becomes the default of 20 for the limit header.
			req.addCustomHeader("limit", (pagingInfo.getLimit() == 0 ? DEFAULT_PAGE_LIMIT : pagingInfo.getLimit()) + "");
			// The offset uses the caller's limit, not the defaulted one: page 3 with limit 25
			// gives offset 50, while limit 0 gives offset 0 on any page.
			req.addCustomHeader("offset", ((pagingInfo.getPage() - 1) * pagingInfo.getLimit()) + "");
			req.addCustomHeader("sortDir", pagingInfo.getSortDir() + "");

			if ((pagingInfo.getSortField() != null) && !pagingInfo.getSortField().isEmpty()) {
				String sortBy = null;
				// UI sort ids for login and full name are renamed to the server's keys; any other
				// field name is passed through unchanged.
				switch (pagingInfo.getSortField()) {
				case "userEntity.userName":
					sortBy = SORT_FIELD_LOGIN;
					break;
				case "fullName":
					sortBy = SORT_FIELD_NAME;
					break;
				default:
					sortBy = pagingInfo.getSortField();
					break;
				}
				req.addCustomHeader("sortBy", sortBy);
			} else {
				req.addCustomHeader("sortBy", SORT_FIELD_NAME);
			}
			// A paged request counts as filtered, which turns on the EdgeMode header below.
			isFilterUsers = true;
		} else {
			// Unpaged lists are still sorted by name.
			req.addCustomHeader("sortBy", SORT_FIELD_NAME);
		}

		if (isFilterUsers || (laptopUsersFlag != null && laptopUsersFlag)) {
			req.addCustomHeader("mode", "EdgeMode");
		}

		GetUserPropertiesResponse userResp = serverBroker.getResponse(req,
				GetUserPropertiesResponse.class);

		// The count ignores paging, so the UI can work out the number of pages from it.
		int totalUsersCount = userResp.getTotalRecordsWithoutPaging();

		return new UserListInfo(totalUsersCount, userResp.getUsers());
	}

	/**
	 * Fills the readable type name of an entity. A positive numeric type is matched against each
	 * EntityType enum value; if none matches, the name is left as it was. A zero or negative type
	 * falls back to the name of the entity's _type_ enum.
	 */
	public void setEntityTypeName(GenericEntity entity) {
		if (entity.getEntityType() > 0) {
			for (EntityType e : EntityType.values()) {
				if (e.getEnumValue() == entity.getEntityType()) {
					entity.setEntityTypeName(e.name());
				}
			}
		} else {
			entity.setEntityTypeName(entity.get_type_().name());
		}
	}

	/**
	 * Loads a single user with extended properties and security data, attaching the response meta
	 * info to the returned user.
	 */
	public UserInfo getUser(int userId) {
		RequestObject reqObj = RequestObject.get("user/" + userId + "?level=ExtendedProperties1");
		Map<String, String> headers = new HashMap<>();
		headers.put("mode", "EdgeMode");
		headers.put("EntitySecurityData", "true");
		reqObj.setCustomHeaders(headers);
		GetUserPropertiesResponse userResp = serverBroker.getResponse(reqObj,
				GetUserPropertiesResponse.class);
		// A null reply or an empty user list is reported as a ServerException that names the
		// requested id.
		if ((userResp != null) && !userResp.getUsers().isEmpty()) {
			UserInfo userInfo = userResp.getUsers().get(0);
			userInfo.setMetaInfo(userResp.getMetaInfo());
			return userInfo;
		} else {
			throw new ServerException("Exception loading user " + userId);
		}
	}

	/**
	 * Loads the direct and inherited security associations of a user or a group and fills in
	 * readable entity type names. isUserGroup is unboxed, so it must not be null.
	 */
	public SecurityAssociationForUserOrGroupList getUserOrGroupAssociations(Boolean isUserGroup, Integer userOrGroupId,
			Integer associationFilter) {
		String url;
		url = isUserGroup ? "UserGroup" : "User";
		// Gives for example "User/12/Security?filter=3" or "UserGroup/12/Security?filter=3".
		url = url + "/" + userOrGroupId + "/Security?filter=" + associationFilter;
		RequestObject reqObj = RequestObject.get(url);
		try {
			SecurityAssociationForUserOrGroupList userOrGroupAssociations = serverBroker
					.getResponse(reqObj, SecurityAssociationForUserOrGroupList.class);
			// For inherited associations, the parent entity's name comes straight from its _type_
			// enum, while the associated entities go through setEntityTypeName.
			userOrGroupAssociations.getInheritedAssociations().forEach(association -> {
				association.getParentEntity().setEntityTypeName(association.getParentEntity().get_type_().name());
				association.getAssociation().getEntities().getEntity().forEach(entity -> {
					setEntityTypeName(entity);
				});
			});
			userOrGroupAssociations.getAssociations().forEach(association -> {
				association.getEntities().getEntity().forEach(entity -> {
					setEntityTypeName(entity);
				});
			});
			return userOrGroupAssociations;
		} catch (Exception e) {
			throw new ServerException("Exception loading  User/UserGroup Association for user/userGroupId:"
					+ userOrGroupId + e.getMessage());
		}
	}

	/**
	 * Lists user groups. The query flag depends on whether the list is for adding a user, on MSP
	 * login status and on the selected operator company.
	 */
	public List<GroupInfo> getUserGroups(Integer listType, Boolean modFlag, Boolean isAdduserFlag, Integer providerId) {
		UrlString url = new UrlString("usergroup");

		// Any non-null listType, including 0, adds level 10 to the query.
		if (listType != null) {
			url.add("level", 10);
		}

		if ((isAdduserFlag != null) && isAdduserFlag) {
			Integer operatorCompanyId = null;
			// A missing or non-numeric operator company id is swallowed and leaves the value null,
			// which sends MSP admins and MSP users to the COMMCELL_GROUPS flag below.
			try {
				operatorCompanyId = Integer.parseInt(sessionContext.getOperatorCompanyId());
			} catch (Exception e) {
			}
			boolean isMspUser = loginContext.isMspUser();
			boolean isMspAdmin = loginContext.isMspAdmin();
			// Order of precedence: an explicit RECURSE_PARENT listType wins, then MSP logins
			// without an operator company get COMMCELL_GROUPS, and everyone else gets
			// COMMCELL_ORGANIZATION_GROUPS.
			if (listType != null && listType == UserGroupFilterFlag.COMMCELL_ORGANIZATION_GROUPS_RECURSE_PARENT.getEnumValue()) {
				url.add("flag", UserGroupFilterFlag.COMMCELL_ORGANIZATION_GROUPS_RECURSE_PARENT.getEnumValue());
			} else if (operatorCompanyId == null && (isMspAdmin || isMspUser)) {
				url.add("flag", UserGroupFilterFlag.COMMCELL_GROUPS.getEnumValue());
			} else {
				url.add("flag", UserGroupFilterFlag.COMMCELL_ORGANIZATION_GROUPS.getEnumValue());
			}

		} else if ((listType != null) && (listType != 0)) {
			// Outside the add-user case, a non-zero listType is sent as the flag value unchanged.
			url.add("flag", listType);
		}

		if (providerId != null) {
			url.add("parentProvider/providerId", providerId);
		}
		if (modFlag != null && modFlag) {
			url.add("forModification", "true");
		}

		// The anonymous UIError replaces the server message for error code -2 with the localized
		// usergroup.get text in the session locale; every other code keeps the server's message.
		GetUserGroupPropertiesResponse userGroupResp = serverBroker.getResponse(
				RequestObject.get(url.toString()), GetUserGroupPropertiesResponse.class, new UIError() {

					@Override
					public String getErrorMessage() {
						switch (this.errorCode) {
						case -2:							
							return getErrorMessage("usergroup.get", null, sessionContext.getLocale());
						default:
							return this.errorMessage;
						}
					}

				});

		return userGroupResp.getUserGroups();
	}

	/**
	 * Prefixes each group name in place with its provider domain and a backslash, so domain CORP
	 * and group Admins become CORP\Admins; a null or empty domain leaves the name as it is.
	 */
	private void combineGroupNameDomainName(List<GroupInfo> userGroupList) {
		Iterator<GroupInfo> iter = userGroupList.iterator();
		while (iter.hasNext()) {
			GroupInfo groupInfo = iter.next();
			String groupName = groupInfo.getUserGroupEntity().getUserGroupName();
			String providerName = groupInfo.getProvider().getProviderDomainName();
			if ((providerName != null) && (providerName.length() > 0)) {
				groupInfo.getUserGroupEntity().setUserGroupName(providerName + "\\" + groupName);
			}
		}
	}

	/**
	 * Creates or updates one or more users in a single call and returns the id of the first user
	 * in the reply. The first VO decides create versus update, user type and follow-up actions for
	 * the whole batch.
	 */
	public Integer saveUser(List<UserVO> users, boolean isBulkImport) {

		Integer userId = null;
		boolean isNewUser = true;
		Object genCreateUserReq = null;
		List<GenericEntityResponse> genericResp = null;
		List<UserInfo> userList = new ArrayList<UserInfo>();
		UserType userType = null;
		// users must be non-empty; get(0) throws on an empty list.
		UserVO checkUser = users.get(0);
		userId = checkUser.getUserId();
		// A null or zero id on the first VO means create; any other value means update via that
		// user's id.
		isNewUser = ((userId == null) || (userId == 0)) ? true : false;
		// lest create user list here for both scenario - for bulk import or single user
		// import
		for (UserVO userVO : users) {
			// The helper appends to the list passed in and returns that same list, so one request
			// carries every VO's UserInfo.
			userList = createUserListForRequest(userVO, isNewUser, userList);
		}

		if (!isNewUser) {
			UpdateUserPropertiesRequest createUserReq = new UpdateUserPropertiesRequest();
			createUserReq.setUsers(userList);
			genCreateUserReq = createUserReq;

			// Updates go to /User/{id} of the first VO even when the batch holds several users.
			UpdateUserPropertiesResponse resp = serverBroker
					.getResponse(RequestObject.post("/User/" + userId, genCreateUserReq), UpdateUserPropertiesResponse.class);
			genericResp = resp.getResponse();
		} else {
			// User type for creation: a group service type gives ORGANIZATION_USER, else a
			// password or a system-generated password gives GALAXY_USER, else EXTERNAL_AD_USER.
			if (checkUser.getGroupServiceType() != null) {
				userType = UserType.ORGANIZATION_USER;
			} else if ((checkUser.getPassword() != null) || (checkUser.getSystemGeneratePassword())) {
				userType = UserType.GALAXY_USER;
			} else {
				userType = UserType.EXTERNAL_AD_USER;
			}

			CreateUserRequest createUserReq = new CreateUserRequest();
			createUserReq.setUsers(userList);
			createUserReq.setUserType(userType);

			// When the first user has a non-empty company name, the request asks the server not to
			// create a default client group.
			if (userList.get(0).getCompanyName() != null && !userList.get(0).getCompanyName().equals("")){
				createUserReq.setCreateDefaultClientGroup(false);
			}

			genCreateUserReq = createUserReq;
			RequestObject reqObj = RequestObject.post("/user", genCreateUserReq);
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("mode", "EdgeMode");
			reqObj.setCustomHeaders(headers);
			CreateUserResponse resp = serverBroker.getResponse(reqObj, CreateUserResponse.class);
			genericResp = resp.getResponse();
		}

		// The first entry with a non-zero error code aborts with a ServerException carrying that
		// code and text; later entries are not examined.
		for (GenericEntityResponse resp : genericResp) {
			if (resp.getErrorCode(true) != 0) {
				logger.error("User creation/modification failed");
				throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
			}
		}

		logger.debug("User creation/modification completed.");
		// In a bulk save only the first created or updated user's id is returned.
		userId = genericResp.get(0).getEntity().getUserId();

		if (checkUser!=null && checkUser.isSendInvite()) {
			// An invite failure is only logged, so the saved user stays in place and the id is
			// still returned.
			try {
				sendInviteToUser(genericResp.get(0).getEntity());
			} catch (Exception e) {
				logger.error("Send invite to user failed: {}", e.getMessage());
			}
		}

		// A plan change on the first VO triggers a device refresh through the client service.
		if (checkUser!=null && checkUser.getPlanUpdate()) {
			clientService.refreshDevice();		
		}
		return userId;
	}

	/**
	 * Posts a single-user invite to /User/Invite, identified by name and, when positive, by id.
	 * The reply is not examined; broker exceptions reach the caller.
	 */
	private void sendInviteToUser(GenericEntity user) {
		UpdatePlanUsers req = new UpdatePlanUsers();
		List<PlanUser> users = new ArrayList<PlanUser>();
		UserEntity ue = new UserEntity();
		ue.setUserName(user.getUserName());
		if (user.getUserId() > 0)
			ue.setUserId(user.getUserId());
		users.add(new PlanUser().setUser(ue).setSendInvite(true));
		req.setUsers(users);

		serverBroker.getResponse(RequestObject.post("/User/Invite", req), InviteUsersResponse.class);
	}

	/**
	 * Maps one UserVO to a UserInfo: group links, identity, passwords, plan and provider. The
	 * result is appended to bulkUserList when one is given, otherwise to a fresh list.
	 */
	private List<UserInfo> createUserListForRequest(UserVO userVo, boolean isNewUser, List<UserInfo> bulkUserList) {
		List<UserInfo> userList = new ArrayList<UserInfo>();
		UserInfo user = new UserInfo();

		user.setEnableUser(userVo.isEnabled());
		user.setEmail(userVo.getEmail());
		user.setFullName(userVo.getFullName());
		if (userVo.getCompanyName() != null) {
			user.setCompanyName(userVo.getCompanyName());

		}
		user.setSystemGeneratePassword(userVo.getSystemGeneratePassword());

		if (userVo.getUserGroups() != null) {
			List<UserGroupEntity> userGroupList = new ArrayList<>();
			List<ExternalGroupEntity> extUserGroupList = new ArrayList<>();
			for (UserVO.GroupVO userGroup : userVo.getUserGroups()) {
				if (userGroup != null) {
					// A group whose service type is non-empty and neither UNKNOWN nor COMMSERVE
					// (ignoring case) is sent as an external group; all others, including a null
					// type, are sent as local user groups.
					if (userGroup.getGroupServiceType() != null && (userGroup.getGroupServiceType().length() != 0
							&& !DomainServiceType.UNKNOWN.toString().equalsIgnoreCase(userGroup.getGroupServiceType())
							&& !DomainServiceType.COMMSERVE.toString()
									.equalsIgnoreCase(userGroup.getGroupServiceType()))) {
						ExternalGroupEntity group = new ExternalGroupEntity();
						group.setGroupId(userGroup.getUserGroupId());
						group.set_type_(EntityType.EXTERNAL_GROUP_ENTITY);
						extUserGroupList.add(group);
						// When the system is registered for IDP routing, external groups are sent
						// by id only; otherwise name, domain and GUID are added when all three are
						// present.
						if (!appContext.isCommcellRegisteredForIDPRouting()) {
							if (userGroup.getGUID() != null && userGroup.getUserGroupName() != null
									&& userGroup.getProviderName() != null) {
								String usergroupName = userGroup.getUserGroupName();
								String providerName = userGroup.getProviderName();
								if (providerName != null) {
									// Strips the "DOMAIN\" prefix: name CORP\Admins with provider
									// CORP becomes Admins.
									usergroupName = usergroupName.replace(providerName + "\\", "");
								}
								group.setExternalGroupName(usergroupName);
								group.setProviderDomainName(providerName);
								group.setGUID(userGroup.getGUID());
							}
						}
					} else {
						UserGroupEntity group = new UserGroupEntity();
						group.setUserGroupId(userGroup.getUserGroupId());
						// Local groups carry GUID and name only when both are present and IDP
						// routing is off; otherwise only the id is sent.
						if (userGroup.getGUID() != null && userGroup.getUserGroupName() != null
								&& !appContext.isCommcellRegisteredForIDPRouting()) {
							group.setGUID(userGroup.getGUID());
							group.setUserGroupName(userGroup.getUserGroupName());
						}
						group.set_type_(EntityType.USERGROUP_ENTITY);
						userGroupList.add(group);
					}
				}
			}
			user.setAssociatedUserGroups(userGroupList);
			// New users get the groups added; existing users get OVERWRITE, so the sent lists
			// describe the full membership. When the VO has no group list, none of these fields
			// are set.
			user.setAssociatedUserGroupsOperationType(isNewUser ? ListOperationType.ADD : ListOperationType.OVERWRITE);

			user.setAssociatedExternalUserGroups(extUserGroupList);
			user.setAssociatedExternalUserGroupsOperationType(
					isNewUser ? ListOperationType.ADD : ListOperationType.OVERWRITE);
		}

		UserEntity userEntity = new UserEntity();
		userEntity.setUserName(userVo.getUserName());
		userEntity.setNewName(userVo.getNewUserName());

		if (userVo.getUserGuid() != null) {
			userEntity.setUserGUID(userVo.getUserGuid());
		}
		userEntity.set_type_(EntityType.USER_ENTITY);

		// The user GUID is set twice: as user GUID whenever present, and as GUID only when IDP
		// routing is off.
		if (!appContext.isCommcellRegisteredForIDPRouting() && userVo.getUserGuid() != null) {
			userEntity.setGUID(userVo.getUserGuid());
		}

		Integer userId = userVo.getUserId();
		Integer planId = userVo.getPlanId();

		String password = userVo.getPassword();
		String currentUserPassword = userVo.getCurrentUserPassword();

		// Passwords arrive Base64-encoded from the UI and are decoded into strings here, before
		// being sent as bytes.
		if (password != "" && password != null) {
			password = new String(Base64.decode(password));
		}
		if (currentUserPassword != "" && currentUserPassword != null) {
			currentUserPassword = new String(Base64.decode(currentUserPassword));
		}
		// Existing user: a new password must travel with the current password as CHANGE_PWD
		// validation params, with a missing current password sent as empty bytes. A plan is
		// attached only on this update path.
		if ((userId != null) && (userId != 0)) {
			userEntity.setUserId(userId);
			if ((password != null) && !password.isEmpty()) {
				user.setPassword(password.getBytes());

				// set validation params to validate current pwd
				UserValidationParams validationParameters = new UserValidationParams();
				if (currentUserPassword == null) {
					currentUserPassword = "";
				}
				validationParameters.setPassword(currentUserPassword.getBytes());
				validationParameters.setPasswordOperationType(PasswordOperationType.CHANGE_PWD);
				user.setValidationParameters(validationParameters);
			}
			if ((planId != null) && (planId != 0)) {
				PlanEntity plan = new PlanEntity();
				plan.setPlanId(planId);
				user.setPlan(plan);
				user.setPlanOperationType(ListOperationType.ADD);
			}
		} else {
			// New user: the password is set only when non-empty, and the invite flag is copied to
			// the request.
			if ((password != null) && !password.isEmpty())
				user.setPassword(password.getBytes());

			if (userVo.isSendInvite()) {
				user.setInviteSent(true);
			}
		}
		userEntity.set_type_(EntityType.USER_ENTITY);
		user.setUserEntity(userEntity);

		if (userVo.getProviderId() != null) {
			user.getProvider().setProviderId(userVo.getProviderId());
		}

		// saveUser always passes its own list, so calls there take this branch and grow one shared
		// list.
		if (bulkUserList != null) {
			bulkUserList.add(user);
			return bulkUserList;
		} else {
			userList.add(user);
			return userList;
		}
	}

	/**
	 * Deletes one user through DELETE /User/{id}, without ownership transfer options. A null
	 * response list counts as success; the first non-zero error code throws.
	 */
	@Deprecated
	public boolean deleteUser(int userId) {
		DeleteUserResponse deleteUserResp = serverBroker
				.getResponse(RequestObject.delete("/User/" + userId), DeleteUserResponse.class);

		List<GenericEntityResponse> resp = deleteUserResp.getResponse();
		if (resp != null) {
			for (GenericEntityResponse geResp : resp) {
				if (geResp.getErrorCode(true) != 0) {
					throw new ServerException(geResp.getErrorCode(true).intValue(), geResp.getErrorString(), true);
				}
			}
		}
		logger.debug("Delete User request completed.");
		return true;
	}

	/**
	 * Records the setup step for a user as a Step parameter on a POST with no body; a non-zero
	 * error code is thrown as a ServerException.
	 */
	public void setSetupStepForCurrentUser(Integer userId, int step){
		String api = "/User/" + userId + "/vsaSetupStep";
		RequestObject ro = RequestObject.post(api, null);
		ro.addParam("Step", String.valueOf(step));
		GenericResp gr = this.serverBroker.getResponse(ro, GenericResp.class);

		if (gr.getErrorCode(true) != 0) {
			throw new ServerException(gr.getErrorCode(true), gr.getErrorMessage(), true);
		}
	}

	/**
	 * Deletes a role, sending its id both in the path and in a one-role request body.
	 */
	public void deleteRole(Integer roleId) {
		List<Role> roles = new ArrayList<>();
		roles.add(new Role().setRole(new RoleEntity().setRoleId(roleId)));
		DeleteRoleRequest req = new DeleteRoleRequest().setRoles(roles);
		GenericResponse resp = serverBroker
				.getResponse(RequestObject.delete("/Role/" + roleId, req), GenericResponse.class);
		handleGenericResp(resp, "Error deleting role");
	}

	/**
	 * Checks only the first response entry; an empty list counts as success, and a failure throws
	 * with the given prefix, for example "Error deleting role: <server text>".
	 */
	private void handleGenericResp(GenericResponse resp, String message) {
		if ((!resp.getResponse().isEmpty()) && (resp.getResponse().get(0).getErrorCode() != 0)) {
			throw new ServerException(message + ": " + resp.getResponse().get(0).getErrorString(), true);
		}
	}

	/**
	 * Loads one role. Any entry in the error response throws a RuntimeException with the first
	 * error string; otherwise the first role is wrapped and flagged when one of its category
	 * permissions has type ALL_CATEGORIES.
	 */
	public RoleVO getRole(Integer roleId) {
		RoleEntity roleEntity = new RoleEntity();
		roleEntity.setRoleId(roleId);
		GetRolesPropertiesResponse resp = serverBroker
				.getResponse(RequestObject.get("/Role/" + roleId), GetRolesPropertiesResponse.class);
		if (!resp.getErrorResponse().getResponse().isEmpty()) {
			throw new RuntimeException(resp.getErrorResponse().getResponse().get(0).getErrorString());
		}
		RoleVO roleVO = new RoleVO();
		Role role = resp.getRoleProperties().get(0);

		if (role.getCategoryPermission() != null && role.getCategoryPermission().getCategoriesPermissionList() != null
				&& role.getCategoryPermission().getCategoriesPermissionList().size() > 0) {
			for (GenericEntity categoryPermission : role.getCategoryPermission().getCategoriesPermissionList()) {
				if (categoryPermission != null && categoryPermission.get_type_() == EntityType.ALL_CATEGORIES) {
					roleVO.setAllCategories(true);
				}
			}
		}
		roleVO.setRole(role);
		return roleVO;
	}

	/**
	 * Returns just the RoleEntity of each role, in the order the server sent them.
	 */
	public List<RoleEntity> getRoles() {
		GetRolesPropertiesResponse resp = serverBroker
				.getResponse(RequestObject.get("/Security/Roles"), GetRolesPropertiesResponse.class);
		List<Role> roles = resp.getRoleProperties();
		List<RoleEntity> roleList = new LinkedList<>();
		for (Role role : roles) {
			roleList.add(role.getRole());
		}
		return roleList;
	}

	/**
	 * Turns CRLF and LF line breaks into HTML breaks: "a\r\nb\nc" becomes "a<br />b<br />c". A
	 * lone CR is left alone and null stays null.
	 */
	private String convertLineBreaks(String inputString) {
		if (inputString != null)
			inputString = inputString.replaceAll("(\r\n|\n)", "<br />");
		return inputString;
	}

	/**
	 * Reads web console preferences from an absolute URL built on the configured base URL and
	 * parses the stored JSON string into the settings map. A JSON syntax error is not caught here.
	 */
	public UserPref getWebConsoleUserPrefs(Integer userId) {
		RequestObject req = RequestObject.get(cvConfig.getBaseUrl() + "User/" + userId + "/preferences/webconsolePrefs");

		NameValueMap response = serverBroker.getResponse(req, NameValueMap.class);
		String value = response.getValue();

		Gson gson = CVGson.buildGson();

		@SuppressWarnings("unchecked")
		Map<String, String> userPrefsMap = gson.fromJson(value, Map.class);

		// A missing preference value parses to null and is replaced by an empty map, so callers
		// always get a usable map.
		if (userPrefsMap == null) {
			userPrefsMap = new HashMap<String, String>();
		}

		UserPref userPrefs = new UserPref();
		userPrefs.setUserSettingsMap(userPrefsMap);
		return userPrefs;
	}

	/**
	 * Starts the admin console preference load without blocking. The handler stores the reply in
	 * resp[0] and counts the latch down, so the caller awaits the latch and then reads resp[0].
	 */
	public void getUserPrefsAsync(CountDownLatch asyncPostLoginUserLatch, GetUserPreferenceResponse[] resp,
			Integer userId) {
		String reqUrl = "/User/" + userId + "/preferences/adminConsolePrefs?includeAdditionalSettings=true";
		RequestObject requestObject = RequestObject.get(reqUrl);
		serverBroker.getResponseAsync(requestObject, GetUserPreferenceResponse.class,
				new ResponseHandler.DefaultResponseHandler<GetUserPreferenceResponse>() {
					public void handleException(Exception e) {
						// The latch is released before rethrowing so a waiting thread is not
						// blocked forever; resp[0] keeps its earlier value in that case.
						asyncPostLoginUserLatch.countDown();
						throw new ServerException(e);
					}

					@Override
					public void handleResponse(GetUserPreferenceResponse response) {
						resp[0] = response;
						asyncPostLoginUserLatch.countDown();
					}
				});

	}

	/**
	 * Blocking form of getUserPrefsAsync; it shares the parsing in getUserPrefFromApiResp.
	 */
	public UserPref getUserPrefs(Integer userId) {
		String reqUrl = "/User/" + userId + "/preferences/adminConsolePrefs?includeAdditionalSettings=true";
		RequestObject req = RequestObject.get(reqUrl);

		GetUserPreferenceResponse response = serverBroker.getResponse(req,
				GetUserPreferenceResponse.class);
		return getUserPrefFromApiResp(userId, response);
	}

	/**
	 * Builds a UserPref from a preference reply: the JSON settings map plus typed additional
	 * settings grouped by path. It can save a migrated landing page back to the server.
	 */
	public UserPref getUserPrefFromApiResp(Integer userId, GetUserPreferenceResponse response) {
		NameValueMap responseNameVal = response.getNameValueMap();
		String value = responseNameVal.getValue();
		List<ConsoleSetting> consoleSettingsList = response.getConsoleSettings();

		Gson gson = CVGson.buildGson();

		Map<String, String> userPrefsMap = null;

		Map<String, Map<String, Object>> additonalSettingsContainer = null;
		// An absent or empty console settings list leaves the additional settings map null rather
		// than empty.
		if (consoleSettingsList != null && consoleSettingsList.size() > 0) {
			additonalSettingsContainer = new HashMap<String, Map<String, Object>>();
			for (ConsoleSetting cs : consoleSettingsList) {
				String relativePath = cs.getRelativePath();
				// Drops everything up to and including the first dot: "adminConsole.reports.view"
				// becomes "reports.view". A path with no dot is kept whole, since indexOf gives -1
				// and the substring starts at 0.
				String relPath = relativePath.substring(relativePath.indexOf('.') + 1);
				if (!additonalSettingsContainer.containsKey(relPath)) {
					additonalSettingsContainer.put(relPath, new HashMap<String, Object>());
				}
				Map<String, Object> attrMap = additonalSettingsContainer.get(relPath);
				AttrType at = cs.getAttrType();

				// INTEGER values go through parseInt, which throws on non-numeric text. BOOLEAN is
				// true only for "true" ignoring case. Any other type is kept as text with line
				// breaks turned into HTML breaks. A repeated attribute name in one path keeps the
				// last value.
				switch (at) {
				case INTEGER:
					attrMap.put(cs.getAttrName(), Integer.parseInt(cs.getAtterValue()));
					break;
				case BOOLEAN:
					attrMap.put(cs.getAttrName(), Boolean.parseBoolean(cs.getAtterValue()));
					break;
				default:
					attrMap.put(cs.getAttrName(), convertLineBreaks(cs.getAtterValue()));
					break;
				}
			}
		}

		try {
			// Malformed JSON is logged and treated as no settings, unlike the web console read,
			// which lets the error escape.
			userPrefsMap = gson.fromJson(value, Map.class);
		} catch (JsonSyntaxException e) {
			logger.error("cannot load admin console preferences for userId : " + userId);
		}

		if (userPrefsMap == null) {
			userPrefsMap = new HashMap<String, String>();
		}

		UserPref userPrefs = new UserPref();
		userPrefs.setUserSettingsMap(userPrefsMap);
		userPrefs.setAdditionalSettingsMap(additonalSettingsContainer);

		String defaultLandingPage = userPrefs.getDefaultLandingPage();
		// Migrates the old landing page into the V2 field. A dashboard page maps to an
		// OEM-specific V2 path, with Edge OEM left unset, and the getting-started query maps to
		// /gettingStarted. A save is issued whenever the old page is set and V2 is missing, even
		// when neither branch changed anything.
		if (defaultLandingPage != null && userPrefs.getDefaultLandingPageV2() == null) {
			if (defaultLandingPage.equals("/dashboard") || defaultLandingPage.equals("/#/dashboard")) {
				switch (appContext.getOemId()) {
				case ACApp.VSP_OEM:
				case ACApp.MSP_OEM:
					userPrefs.setDefaultLandingPageV2("/dashboard/virtualization");
					break;
				case ACApp.EDGE_OEM:
					break;
				default:
					userPrefs.setDefaultLandingPageV2("/dashboard/commcell");
				}
			} else if (defaultLandingPage.equals("?gettingStarted=true")) {
				userPrefs.setDefaultLandingPageV2("/gettingStarted");
			}
			// The save goes to the logged-in user from loginContext, not to the userId argument.
			saveUserPrefs(loginContext.getUserEntity().getUserId(), userPrefs);
		}

		return userPrefs;
	}

	/**
	 * Loads page tours from tour.json on the classpath and localizes each tile's title and
	 * description with the localization.servers bundle for the given locale.
	 */
	public PageTourList getPageTours(Integer userId, Locale locale) {

		StringBuilder content = new StringBuilder();

		try (InputStream is = UserService.class.getClassLoader().getResourceAsStream("tour.json")) {

			if (is == null) {
				logger.warn("Tour file not found: " + "tour.json"); // NLS-SKIP
			}

			// Lines are rejoined with the platform line separator and the result is trimmed before
			// parsing.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String nl = System.getProperty("line.separator");
			String line;
			while ((line = br.readLine()) != null) {
				content.append(line).append(nl);
			}
		} catch (IOException e) {
			logger.warn("Tour file could not be read.");
		}

		String json = content.toString().trim();
		PageTourList pageTours = null;
		// Empty file content skips parsing and leaves pageTours null.
		if (!json.isEmpty()) {
			pageTours = CVGson.buildGson().fromJson(json, PageTourList.class);
		}

		// Each tile's title and description are replaced in place with their localized strings.
		for (PageTour pageTour : pageTours.getTourList()) {
			List<TourTile> tiles = pageTour.getTourTiles();
			for (TourTile tourTile : tiles) {
				tourTile.setTitle(CVCoreUtil.getLocalizedStringForBundle(tourTile.getTitle(), "localization.servers", locale));
				tourTile.setDescription(
						CVCoreUtil.getLocalizedStringForBundle(tourTile.getDescription(), "localization.servers", locale));
			}
		}
		return pageTours;
	}

	/**
	 * Marks the page in the given preference object and then posts that object's full settings
	 * JSON, so the caller should pass the user's complete current preferences.
	 */
	public void setPageTourAsDone(Integer userId, UserPref userPref, String pageName) {
		userPref.setPageTourAsDone(pageName);
		saveUserPrefs(userId, userPref);
	}

	/**
	 * Posts the web console settings JSON as PreferenceVal. A non-zero error code is only logged
	 * and is not reported to the caller.
	 */
	public void saveWebConsoleUserPrefs(Integer userId, UserPref userPref) {
		String reqObject = userPref.getUserSettingsAsJson();
		RequestObject req = RequestObject.post(cvConfig.getBaseUrl() + "User/" + userId + "/preferences/webconsolePrefs",
				null);
		req.addParam("PreferenceVal", reqObject);

		GenericResp resp = serverBroker.getResponse(req, GenericResp.class);

		resp = serverBroker.getResponse(req, GenericResp.class);

		if (resp.getErrorCode() != 0) {
			logger.error("Failed to save the user preferences userId: " + userId + " with errorCode: "
					+ resp.getErrorCode() + " and errorMessage : " + resp.getErrorMessage());
		}
	}

	/**
	 * Posts the admin console settings JSON as PreferenceVal. The string reply is ignored, so only
	 * exceptions from the broker reach the caller.
	 */
	public void saveUserPrefs(Integer userId, UserPref userPref) {
		String reqObject = userPref.getUserSettingsAsJson();
		RequestObject req = RequestObject.post("/User/" + userId + "/preferences/adminConsolePrefs", null);
		req.addParam("PreferenceVal", reqObject);

		serverBroker.getResponse(req, String.class);
	}

	/**
	 * Fire-and-forget form of saveUserPrefs. The handler only logs the server reply, and only
	 * failures while building or submitting the request come back, wrapped in a RuntimeException.
	 */
	public void saveUserPrefsAync(Integer userId, UserPref userPref) {
		try {
			String reqObject = userPref.getUserSettingsAsJson();
			RequestObject ro = RequestObject.post("/User/" + userId + "/preferences/adminConsolePrefs", null);
			ro.addParam("PreferenceVal", reqObject);

			serverBroker.getResponseAsync(ro, String.class, new ResponseHandler.DefaultResponseHandler<String>() {
				@Override
				public void handleResponse(String response) {
					logger.info("Server save userPref response:" + response);
				}
			});
			logger.info("Server save userPref requested asynchronously");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads one user group at level 30 with security data, attaches meta info and fills entity
	 * type names on its security associations.
	 */
	public GroupInfo getUserGroup(int userGroupId) {

		RequestObject reqObj = RequestObject
				.get("UserGroup/" + userGroupId + "?level=30&flag=" + UserGroupFilterFlag.ALL);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("EntitySecurityData", "true");
		reqObj.setCustomHeaders(headers);
		GetUserGroupPropertiesResponse userGroupResp = serverBroker.getResponse(reqObj,
				GetUserGroupPropertiesResponse.class);
		if ((userGroupResp != null) && (userGroupResp.getUserGroups() != null) && !userGroupResp.getUserGroups().isEmpty()) {
			GroupInfo groupInfo = userGroupResp.getUserGroups().get(0);
			groupInfo.setMetaInfo(userGroupResp.getMetaInfo());
			// A failure while filling type names is logged at info level and the group is still
			// returned.
			try {
				groupInfo.getSecurityAssociations().getAssociations().forEach(association -> {
					association.getEntities().getEntity().forEach(entity -> {
						setEntityTypeName(entity);
					});
				});
			} catch (Exception e) {
				logger.info("Failed to set entity type name" + e);
			}
			return groupInfo;
		} else {
			// A null reply or an empty or missing group list becomes a ServerException naming the
			// id.
			throw new ServerException("Exception loading user group " + userGroupId);
		}
	}

	/**
	 * Deletes a group without ownership transfer. Local groups go through DELETE /UserGroup/{id};
	 * groups with another service type go through the qoperation command with an external group
	 * request.
	 */
	@Deprecated
	public boolean deleteUserGroup(int userGroupId, String serviceType, Integer providerId) {

		// A null, empty, UNKNOWN or COMMSERVE service type (case-insensitive) takes the local
		// path.
		if ((serviceType == null || serviceType.length() == 0
				|| DomainServiceType.UNKNOWN.toString().equalsIgnoreCase(serviceType))
				|| DomainServiceType.COMMSERVE.toString().equalsIgnoreCase(serviceType)) {
			DeleteUserGroupResponse deleteUserGroupResp = serverBroker
					.getResponse(RequestObject.delete("/UserGroup/" + userGroupId), DeleteUserGroupResponse.class);

			List<GenericEntityResponse> resp = deleteUserGroupResp.getResponse();
			if (resp != null) {
				for (GenericEntityResponse geResp : resp) {
					if (geResp.getErrorCode(true) != 0) {
						throw new ServerException(geResp.getErrorCode(true).intValue(), geResp.getErrorString(), true);
					}
				}
			}

		} else {
			UMDSExternalGroupOpsReq umdsExternalGroupOpsReq = new UMDSExternalGroupOpsReq();
			umdsExternalGroupOpsReq.setOperation(2);
			UMDSGroup groupInfo = new UMDSGroup();
			groupInfo.setId(userGroupId);
			UMDSProviderShortName shortname = new UMDSProviderShortName();
			// The provider short name carries an id only when providerId is given.
			if (providerId != null) {
				shortname.setId(providerId);
			}
			groupInfo.setShortName(shortname);
			umdsExternalGroupOpsReq.setExternalGroup(groupInfo);
			telnerex.msgs.web.CVGui.GenericResp resp = serverBroker.getResponse(
					RequestObject.post("qcommand/qoperation execute", umdsExternalGroupOpsReq),
					telnerex.msgs.web.CVGui.GenericResp.class);
			// A null reply is treated as success; only a non-null reply with a non-zero code
			// throws.
			if (resp != null && resp.getErrorCode() != 0) {
				logger.error("UserGroup Deletion: ");
				throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorMessage(), true);
			}
		}
		logger.debug("Delete User request completed.");
		return true;
	}

	/**
	 * Creates a group, or updates one in up to two posts, and returns its id.
	 */
	public int saveUserGroup(UserGroupVO ugVo) {

		Integer userGroupId = ugVo.getUserGroupId();
		String userGroupGUID = ugVo.getUserGroupGUID();
		String userGroupName = ugVo.getUserGroupName();
		List<UserEntity> removedUserEntityList = ugVo.getRemovedUserEntityList();
		List<UserEntity> selUserEntityList = ugVo.getSelUserEntityList();

		Object genCreateUserGroupReq = null;
		List<GenericEntityResponse> genericResp = null;
		// Built up front, but on the update path it is sent only by the second post.
		List<GroupInfo> userGroupList = createUserGroupListForRequest(ugVo);

		if ((userGroupId != null) && (userGroupId != 0)) {
			UpdateUserGroupPropertiesRequest createUserGroupReq = new UpdateUserGroupPropertiesRequest();
			genCreateUserGroupReq = createUserGroupReq;
			// Removals are sent first and must succeed before the update post is attempted, so if
			// the update fails the removals have already been accepted.
			if (removedUserEntityList != null && removedUserEntityList.size() > 0) {
				List<GroupInfo> removeUsersList = removeUsersListForRequest(removedUserEntityList, userGroupId,
						userGroupGUID, userGroupName);
				createUserGroupReq.setGroups(removeUsersList);
				UpdateUserGroupPropertiesResponse removeResp = serverBroker.getResponse(
						RequestObject.post("UserGroup/" + userGroupId, genCreateUserGroupReq),
						UpdateUserGroupPropertiesResponse.class);
				genericResp = removeResp.getResponse();
				for (GenericEntityResponse resp : genericResp) {
					if (resp.getErrorCode(true) != 0) {
						logger.error("UserGroup modification failed while removing the users");
						throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
					}
				}
			}

			// The update post is skipped when there is no name, no selected users and no
			// additional settings; with nothing removed either, no call is made and the caller's
			// id is returned.
			if ((ugVo.getUserGroupName() != null)
					|| ((selUserEntityList != null) && selUserEntityList.size() > 0) || ugVo.getAdditionalSettings() != null) {
				// The same request object is reused, and this call replaces the removal list set
				// above.
				createUserGroupReq.setGroups(userGroupList);

				UpdateUserGroupPropertiesResponse resp = serverBroker.getResponse(
						RequestObject.post("UserGroup/" + userGroupId, genCreateUserGroupReq),
						UpdateUserGroupPropertiesResponse.class);
				genericResp = resp.getResponse();

				for (GenericEntityResponse genericEntityResp : genericResp) {
					if (genericEntityResp.getErrorCode(true) != 0) {
						logger.error("UserGroup modification failed while updating properties");
						throw new ServerException(genericEntityResp.getErrorCode(true).intValue(),
								genericEntityResp.getErrorString(), true);
					}
				}
			}
		} else {
			// New group: one create post, after which the id of the first returned entity becomes
			// the result.
			CreateUserGroupRequest createUserReq = new CreateUserGroupRequest();
			createUserReq.setGroups(userGroupList);
			genCreateUserGroupReq = createUserReq;

			CreateUserGroupResponse createResp = serverBroker
					.getResponse(RequestObject.post("UserGroup", genCreateUserGroupReq), CreateUserGroupResponse.class);
			genericResp = createResp.getResponse();

			for (GenericEntityResponse resp : genericResp) {
				if (resp.getErrorCode(true) != 0) {
					logger.error("UserGroup creation/modification failed");
					throw new ServerException(resp.getErrorCode(true).intValue(), resp.getErrorString(), true);
				}
			}
			logger.debug("UserGroup creation/modification completed.");
			if (((userGroupId == null) || (userGroupId == 0)) && (genericResp.get(0) != null)
					&& (genericResp.get(0).getEntity() != null)) {
				userGroupId = genericResp.get(0).getEntity().getUserGroupId();
			}
		}
		
		return userGroupId;
	}

	/**
	 * Builds the single GroupInfo used to create or update a group from the UI model.
	 */
	private List<GroupInfo> createUserGroupListForRequest(UserGroupVO ug) {
		List<GroupInfo> userGroupList = new ArrayList<GroupInfo>();

		GroupInfo userGroup = new GroupInfo();
		userGroup.setEnabled(ug.getEnabled());
		userGroup.setDescription(ug.getDescription());
		userGroup.setEnforceFSQuota(ug.getEnforceFSQuota());
		userGroup.setPreferenceMachineCentricClient(ug.getPreferenceMachineCentricClient());
		userGroup.setEnableTwoFactorAuthentication(getGroupProperty(ug.getEnableTwoFactorAuthentication()));
		userGroup.setIsBlackListed(ug.getIsBlackListed());
		userGroup.setAdditionalSettings(ug.getAdditionalSettings());

		Integer quotaLimitInGB = ug.getQuotaLimitInGB();
		// A quota is sent only when enforcement is on and the limit is positive; otherwise the
		// field stays unset.
		if (((ug.getEnforceFSQuota() != null) && ug.getEnforceFSQuota()) && (quotaLimitInGB != null) && (quotaLimitInGB > 0)) {
			userGroup.setQuotaLimitInGB(quotaLimitInGB);
		}

		List<UserEntity> selUsers = ug.getSelUserEntityList();
		// Selected users are added with ADD, and their entity type is set on the caller's own
		// entity objects.
		if ((selUsers != null) && (selUsers.size() != 0)) {
			userGroup.setUsersOperationType(ListOperationType.ADD);
			userGroup.setUsers(selUsers);
			for (UserEntity user : selUsers) {
				user.set_type_(EntityType.USER_ENTITY);
			}
		}

		UserGroupEntity userGroupEntity = new UserGroupEntity();

		String groupName = ug.getUserGroupName();
		// For provider groups (providerId greater than 0) the new name drops the domain prefix:
		// CORP\Admins becomes Admins, while the user group name field keeps the full CORP\Admins.
		// A backslash at index 0 is not stripped.
		if ((groupName != null) && (ug.getProviderId() != null) && (ug.getProviderId() > 0)) {

			int index = groupName.indexOf('\\');
			if (index > 0) {
				groupName = groupName.substring(index + 1, groupName.length());
			}
		}
		userGroupEntity.setUserGroupName(ug.getUserGroupName());
		userGroupEntity.setNewName(groupName);

		if (ug.getUserGroupGUID() != null && !appContext.isCommcellRegisteredForIDPRouting()) {
			String userGroupGUID = ug.getUserGroupGUID();
			userGroup.setGUID(userGroupGUID);
			userGroupEntity.setGUID(userGroupGUID);
		}

		userGroupEntity.set_type_(EntityType.USERGROUP_ENTITY);
		// Local user groups are sent with OVERWRITE, so the list stands for the full set; their
		// types are set only when IDP routing is off.
		if (ug.getLocalUserGroups() != null) {
			userGroup.setLocalUserGroupsOperationType(ListOperationType.OVERWRITE);
			userGroup.setLocalUserGroups(ug.getLocalUserGroups());

			if (!appContext.isCommcellRegisteredForIDPRouting()) {
				for (UserGroupEntity localUsergroup : ug.getLocalUserGroups()) {
					localUsergroup.set_type_(EntityType.USERGROUP_ENTITY);
				}
			}
		}

		Integer userGroupId = ug.getUserGroupId();

		// The id is set only for an existing group; a null or zero id leaves it unset so the
		// server treats the group as new.
		if ((userGroupId != null) && (userGroupId != 0)) {
			userGroupEntity.setUserGroupId(userGroupId);
		}

		Integer planId = ug.getPlanId();
		if ((planId != null) && (planId != 0)) {
			PlanEntity plan = new PlanEntity();
			plan.setPlanId(planId);
			userGroup.setPlan(plan);
			userGroup.setPlanOperationType(ListOperationType.ADD);
		}
		userGroup.setUserGroupEntity(userGroupEntity);
		userGroupList.add(userGroup);
		return userGroupList;
	}

	/**
	 * Builds an external group request. The id is set only when positive, and the descriptive
	 * fields only when a non-empty name is given.
	 */
	private UMDSGroup createExternalUserGroupForRequest(UserGroupVO ug) {

		UMDSGroup externalGroup = new UMDSGroup();
		if (ug.getUserGroupId() != null && ug.getUserGroupId() > 0) {
			externalGroup.setId(ug.getUserGroupId());
		}
		Integer planId = ug.getPlanId();
		if ((planId != null) && (planId != 0)) {
			PlanEntity plan = new PlanEntity();
			plan.setPlanId(planId);
			externalGroup.setPlan(plan);
			externalGroup.setPlanOperationType(ListOperationType.ADD);
		}
		if (ug.getUserGroupName() != null && ug.getUserGroupName().length() > 0) {
			externalGroup.setName(ug.getUserGroupName());
			// The enabled flag becomes 1 or 0, with null counted as 0.
			externalGroup.setEnabled((ug.getEnabled() != null && ug.getEnabled()) ? 1 : 0);
			externalGroup.setDescription(ug.getDescription());
			externalGroup.setEnforceFSQuota(ug.getEnforceFSQuota());
			externalGroup.setPreferenceMachineCentricClient(ug.getPreferenceMachineCentricClient());
			externalGroup.setEnableTwoFactorAuthentication(getGroupProperty(ug.getEnableTwoFactorAuthentication()));

			Integer quotaLimitInGB = ug.getQuotaLimitInGB();
			if (((ug.getEnforceFSQuota() != null) && ug.getEnforceFSQuota()) && (quotaLimitInGB != null)
					&& (quotaLimitInGB > 0)) {
				externalGroup.setQuotaLimitInGB(quotaLimitInGB);
			}
		}

		return externalGroup;
	}

	/**
	 * Maps the UI's exact, case-sensitive strings to GroupPropertyType; null or any other text,
	 * such as "on", yields null, which leaves the property unset.
	 */
	private GroupPropertyType getGroupProperty(String propVal) {
		if (propVal == null)
			return null;

		switch (propVal) {
		case "ON":
			return GroupPropertyType.ON;
		case "OFF":
			return GroupPropertyType.OFF;
		case "DISABLED_AT_COMPANY":
			return GroupPropertyType.DISABLED_AT_COMPANY;
		default:
			return null;
		}
	}

	/**
	 * Builds a one-group update that deletes the given users from group groupId; with no users,
	 * the group is sent without a user operation.
	 */
	private List<GroupInfo> removeUsersListForRequest(List<UserEntity> users, Integer groupId, String userGroupGUID,
			String userGroupName) {

		List<GroupInfo> userGroupList = new ArrayList<GroupInfo>();

		GroupInfo userGroup = new GroupInfo();
		UserGroupEntity groupEntity = new UserGroupEntity();
		groupEntity.setUserGroupId(groupId);
		userGroup.setUserGroupEntity(groupEntity);
		groupEntity.set_type_(EntityType.USERGROUP_ENTITY);
		// GUID and name are sent only when both are given and IDP routing is off.
		if (userGroupGUID != null && userGroupName != null && !appContext.isCommcellRegisteredForIDPRouting()) {
			groupEntity.setGUID(userGroupGUID);
			userGroup.setGUID(userGroupGUID);
			groupEntity.setUserGroupName(userGroupName);
		}
		if ((users != null) && (users.size() != 0)) {
			userGroup.setUsersOperationType(ListOperationType.DELETE);
			userGroup.setUsers(users);
			for (UserEntity user : users) {
				user.set_type_(EntityType.USER_ENTITY);
			}
		}
		userGroupList.add(userGroup);
		return userGroupList;
	}

	/**
	 * Identifies the group by id alone, since GUID and name are passed as null.
	 */
	private List<GroupInfo> removeUsersListForRequest(List<UserEntity> users, Integer groupId) {
		return removeUsersListForRequest(users, groupId, null, null);
	}

	/**
	 * Returns the role categories sorted by name, from the cache when present. On a miss the
	 * server list is tried first, then the bundled roleCategories.xml.
	 */
	public List<Category> getRoleCategories() {

		if (cacheService.containsKey("security.allRoles")) {
			// The cached list object is returned as is, so changes made by callers are seen by
			// later calls.
			return (List<Category>) cacheService.get("security.allRoles");
		} else {
			GetAllCategoriesListResponse allCategories = null;

			try {
				allCategories = serverBroker.getResponse(RequestObject.get("security/allroles"),GetAllCategoriesListResponse.class);
			} catch (Exception e) {
				logger.warn("Failed to retrieve categories. Defaulting to local static categories", e);
				try {
					// The fallback file is decoded with the telnerex.msgs.web. package prefix to
					// resolve its message classes.
					String rolesXml = cvUtil.getFileContent("roleCategories.xml");
					if (rolesXml != null) {
						allCategories = (GetAllCategoriesListResponse) XMLDecoder.decode(rolesXml,
								"telnerex.msgs.web.");
					}
				} catch (Exception fe) {
					logger.warn("Failed to retrieve static categories", fe);
				}
			}

			// When both sources fail, null is returned and nothing is cached, so the next call
			// tries the server again.
			if (allCategories == null) {
				return null;
			}

			List<Category> categories = allCategories.getCategoriesList();

			// Sort catagory list
			Collections.sort(categories, new Comparator<Category>() {
				public int compare(Category o1, Category o2) {
					return ((o1 != null) && (o2 != null))
							? o1.getCategory().getCategoryName().compareTo(o2.getCategory().getCategoryName())
							: 0;
				}
			});

			if (allCategories != null) {
				cacheService.put("security.allRoles", allCategories.getCategoriesList());
			}

			return allCategories == null ? null : allCategories.getCategoriesList();
		}
	}

	/**
	 * Creates or updates a role. Each category permission is tagged as a permission entity when it
	 * has a positive permissionId, otherwise as a category entity.
	 */
	public void saveRole(Role role) {
		List<Role> roles = new ArrayList<>();
		roles.add(role);

		for (GenericEntity permEntity : role.getCategoryPermission().getCategoriesPermissionList()) {
			permEntity.set_type_((permEntity.getPermissionId() > 0) ? EntityType.PERMISSION_ENTITY : EntityType.CATEGORY_ENTITY);
		}

		// 0 for adding new role, roleId for updating roles
		String api = "/Role";
		Object roleRequest;
		// Role id 0 selects a create post to /Role; any other id selects a modify post to
		// /Role/{id}.
		if (role.getRole().getRoleId() == 0) {
			CreateRoleRequest crr = new CreateRoleRequest();
			crr.setRoles(roles);
			roleRequest = crr;
		} else {
			ModifyRoleRequest mrr = new ModifyRoleRequest();
			mrr.setRoles(roles);
			roleRequest = mrr;
			api = api + '/' + role.getRole().getRoleId();
		}

		// The permission list is marked OVERWRITE so the sent permissions replace the role's set.
		role.getCategoryPermission().setCategoriesPermissionOperationType(ListOperationType.OVERWRITE);
		GenericResponse resp = serverBroker.getResponse(RequestObject.post(api, roleRequest),
				GenericResponse.class);
		handleGenericResp(resp, "Error saving role");
		logger.debug("Role saved successfully");
	}

	/**
	 * Sends an invite for one plan user. The target is, in order, a user with a non-zero id, a
	 * user group with a non-zero id, or an external group with a non-zero id.
	 */
	public boolean inviteUsers(PlanUser planUser) {
		List<PlanUser> users = new ArrayList<>();
		planUser.setSendInvite(true);
		users.add(planUser);
		UpdatePlanUsers updateRequest = new UpdatePlanUsers();
		updateRequest.setUsers(users);
		UpdatePlanUsers response = null;
		
			if (planUser != null && planUser.getUser() != null && planUser.getUser().getUserId() != 0) {
					response = serverBroker.getResponse(
							RequestObject.post("/User/Invite", updateRequest),
							UpdatePlanUsers.class);
			} else if (planUser != null && planUser.getUserGroup() != null
					&& planUser.getUserGroup().getUserGroupId() != 0) {
				// For a group invite, the other target fields are cleared on planUser before
				// posting to /UserGroup/Invite.
				planUser.setUser(null);
				planUser.setExternalUserGroup(null);
					response = serverBroker.getResponse(
							RequestObject.post("/UserGroup/Invite", updateRequest),
							UpdatePlanUsers.class);
			} else if (planUser != null && planUser.getExternalUserGroup() != null
					&& planUser.getExternalUserGroup().getGroupId() != 0) {
				planUser.setUser(null);
				planUser.setUserGroup(null);
					response = serverBroker.getResponse(
							RequestObject.post("/UserGroup/Invite", updateRequest),
							UpdatePlanUsers.class);
		}

		// No matching target, or a null reply, ends in a ServerException.
		if (response == null) {
			throw new ServerException("Exception inviting user/group ");
		}
		
		return true;
	}
	
	/**
	 * Returns the tenant admin users of a company, with the raw reply passed back unchecked.
	 */
	public GetUserPropertiesResponse getOrganizationUsers(Integer orgId) {
		RequestObject reqObj = RequestObject.get("Company/" + orgId + "/TenantAdmin");
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("mode", "EdgeMode");
		reqObj.setCustomHeaders(headers);	
		return serverBroker.getResponse(reqObj, GetUserPropertiesResponse.class);
	}
	
    /**
     * Deletes provided users
     * @param userIds - Array of user Ids to delete
     * @return boolean value 
     * 
     */	
	
	public boolean deleteUsers(Integer transferTo, Boolean isTransferingToUserGroup, Integer... userIds) {
		
		// Builds the comma-joined id list, trimmed of its trailing comma below: ids 4 and 9 give
		// "4,9". At least one id is required, since an empty list makes the substring call throw.
		String users = "";
		for (int userId : userIds) {
			users += userId + ",";
		}
		DeleteUserRequest request = new DeleteUserRequest();
		List<UserInfo> userInfoList = new ArrayList<>();
		for (Integer userId : userIds) {
			UserInfo userInfo = new UserInfo();
			OwnershipTransfer ownershipTransfer = new OwnershipTransfer();

			ownershipTransfer.setTransferAllFromOldUser(true);

			UserEntity oldUser = new UserEntity();
			oldUser.setUserId(userId);
			ownershipTransfer.setOldUser(oldUser);

			// transferTo -1 skips ownership transfer; otherwise ownership goes to the group or
			// user with that id. transferTo is unboxed here and must not be null.
			if (transferTo == -1) {
				ownershipTransfer.setSkipOwnerTransfer(true);
			} else if (isTransferingToUserGroup) {
				UserGroupEntity userGroupEntity = new UserGroupEntity();
				userGroupEntity.setUserGroupId(transferTo);
				ownershipTransfer.setNewUserGroup(userGroupEntity);
			} else {
				UserEntity userEntity = new UserEntity();
				userEntity.setUserId(transferTo);
				ownershipTransfer.setNewUser(userEntity);
			}

			userInfo.setTransferInfo(ownershipTransfer);
			userInfo.getUserEntity().setUserId(userId);
			userInfoList.add(userInfo);
		}
		request.setUsers(userInfoList);
		RequestObject reqObject = RequestObject.post("/user/action/delete", request);
		// The ids travel both in the body and as the user query parameter.
		reqObject.addParam("user", users.substring(0, users.length()-1));
		DeleteUserResponse deleteUserResp = serverBroker.getResponse(reqObject,
				DeleteUserResponse.class);

		List<GenericEntityResponse> resp = deleteUserResp.getResponse();
		// A null response list counts as success; the first non-zero error code throws.
		if (resp != null) {
			for (GenericEntityResponse geResp : resp) {
				if (geResp.getErrorCode(true) != 0) {
					throw new ServerException(geResp.getErrorCode(true).intValue(), geResp.getErrorString(), true);
				}
			}
		}
		logger.debug("Delete User request completed.");
		return true;
	}
	
	/**
	 * Deletes groups with the same transfer rules as deleteUsers: -1 skips transfer, else
	 * ownership moves to a group or a user. At least one group is required.
	 */
	public boolean deleteUserGroups(int transferTo, Boolean isTransferingToUserGroup, GroupInfo... userGroups) {
		
		String userGroupIds = "";
		for (GroupInfo userGroup : userGroups) {
			userGroupIds += (userGroup.getUserGroupEntity().getUserGroupId()) + ",";
		}
		DeleteUserGroupRequest request = new DeleteUserGroupRequest();
		List<GroupInfo> groupInfoList = new ArrayList<>();
		for (GroupInfo groupInfo : userGroups) {
			OwnershipTransfer ownershipTransfer = new OwnershipTransfer();

			ownershipTransfer.setTransferAllFromOldUser(true);

			if (transferTo == -1) {
				ownershipTransfer.setSkipOwnerTransfer(true);
			} else if (isTransferingToUserGroup) {
				UserGroupEntity userGroupEntity = new UserGroupEntity();
				userGroupEntity.setUserGroupId(transferTo);
				ownershipTransfer.setNewUserGroup(userGroupEntity);
			} else {
				UserEntity userEntity = new UserEntity();
				userEntity.setUserId(transferTo);
				ownershipTransfer.setNewUser(userEntity);
			}

			// Transfer info is written onto the caller's GroupInfo objects, which are then sent as
			// they are.
			groupInfo.setTransferInfo(ownershipTransfer);

			groupInfoList.add(groupInfo);
		}
		request.setGroups(groupInfoList);
		RequestObject reqObject = RequestObject.post("/usergroup/action/delete", request);
		reqObject.addParam("usergroup", userGroupIds.substring(0, userGroupIds.length() - 1));
		DeleteUserGroupResponse deleteUserResp = serverBroker.getResponse(reqObject,
				DeleteUserGroupResponse.class);

		List<GenericEntityResponse> resp = deleteUserResp.getResponse();
		if (resp != null) {
			for (GenericEntityResponse geResp : resp) {
				if (geResp.getErrorCode(true) != 0) {
					throw new ServerException(geResp.getErrorCode(true).intValue(), geResp.getErrorString(), true);
				}
			}
		}
		logger.debug("Delete User Group request completed.");

    return true;
	}  
	/**
	 * Asks the server which devices are affected by the given association and disassociation of
	 * users or groups; a zero error code returns the reply, anything else throws with the server's
	 * code and message.
	 */
	public GetLaptopsForMigrationResp getClientsForMigrations(LaptopActivatedByUserOrUserGroupReq associatedUsersOrUserGroups, LaptopActivatedByUserOrUserGroupReq deassociatedUsersOrUserGroups) {
		GetLaptopsForMigrationReq requestObj = new GetLaptopsForMigrationReq();
		requestObj.setAssociatedUsersOrUserGroups(associatedUsersOrUserGroups).setDeassociatedUsersOrUserGroups(deassociatedUsersOrUserGroups);
		
		RequestObject reqObject = RequestObject.put("/Plan/MigrationDevices", requestObj);
		GetLaptopsForMigrationResp resp = serverBroker.getResponse(reqObject, GetLaptopsForMigrationResp.class);
		if( resp != null &&  resp.getError().getErrorCode() == 0 ) {
			return resp;
		}
		
		throw new ServerException(resp.getError().getErrorCode(true).intValue(), resp.getError().getErrorMessage(), true);

	}
	
	/**
	 * Lists the user groups of one provider, with the same localized message for error code -2 as
	 * getUserGroups.
	 */
	public List<GroupInfo> getCompanyUserGroups(Integer providerId) {
		RequestObject requestObject = RequestObject.get("usergroup?parentProvider/providerId=" + providerId) ;
		GetUserGroupPropertiesResponse userGroupResp = serverBroker.getResponse(requestObject, GetUserGroupPropertiesResponse.class, new UIError() {
			
			@Override
			public String getErrorMessage() {
				switch (this.errorCode) {
				case -2: 
					return getErrorMessage("usergroup.get", null, sessionContext.getLocale());
				default:
					return this.errorMessage;
				}
			}
			
		});

		return userGroupResp.getUserGroups();

	}

	/**
	 * Stores the default operator company as a preference of the logged-in user; companyId must
	 * not be null. The reply is returned unchecked.
	 */
	public GenericResp setDefaultCompany(Integer companyId) {
		
		int userId =loginContext.getUserEntity().getUserId();
		RequestObject req = RequestObject.post("/User/"+userId+ "/preferences/defaultOperatorCompany", null);

		req.addParam("PreferenceVal", companyId.toString());
		return serverBroker.getResponse(req, GenericResp.class);
	}

	/**
	 * Reads the logged-in user's default operator company preference.
	 */
	public NameValueMap getDefaultCompany() {
		int userId =loginContext.getUserEntity().getUserId();
		RequestObject req = RequestObject.get("/User/"+userId + "/preferences/defaultOperatorCompany");

		return serverBroker.getResponse(req, NameValueMap.class);
	}	
	
	/**
	 * Asks the server to sync an external group from AD by name, id and provider; a zero error
	 * code returns the reply, any other code throws a ServerException.
	 */
	public SyncExternalGroupFromADResponse syncExternalUserGroup(UserGroupVO ug) {
		SyncExternalGroupFromADRequest reqObject = new SyncExternalGroupFromADRequest();
		ExternalGroupEntity externalGroupInfo = new ExternalGroupEntity();
		externalGroupInfo.setExternalGroupName(ug.getUserGroupName());
		externalGroupInfo.setGroupId(ug.getUserGroupId());
		externalGroupInfo.setProviderId(ug.getProviderId());
		reqObject.setExternalGroupInfo(externalGroupInfo);
		RequestObject req = RequestObject.post("/UserGroup/action/syncAD", reqObject);
		
		SyncExternalGroupFromADResponse response = serverBroker.getResponse(req, SyncExternalGroupFromADResponse.class);
		if( response != null &&  response.getErrorObj().getErrorCode() == 0 ) {
			logger.debug("Sync External User group request completed");
			return response;
		}
		
		throw new ServerException(response.getErrorObj().getErrorCode(true).intValue(), response.getErrorObj().getErrorMessage(), true);
	}
	
}
