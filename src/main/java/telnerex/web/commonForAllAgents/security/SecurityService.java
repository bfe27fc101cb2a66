/*
 * Builds security-association requests for the server API and reads them back, with every call
 * going through the injected ServerBroker. For an update, setSecurityAssociationsForEntity parses
 * the entity JSON and adjusts its type and id fields for the entity type. It converts the
 * associations through convertSecurityAssociationJSONtoList, optionally adds owners and owner
 * permissions, and posts to /Security or its EDiscoveryClients variant. When the update succeeds,
 * it refreshes cached entity details. The two getters build a GET URL from the type's enum value
 * and the id, and return the first SecurityAssociation or an empty one.
 */
package telnerex.web.commonForAllAgents.security;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResponse;
import telnerex.msgs.web.App.GetSecurityAssociationResponse;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.RoleCategoryPermission;
import telnerex.msgs.web.App.SecurityAssociation;
import telnerex.msgs.web.App.SecurityAssociationForEntity;
import telnerex.msgs.web.App.UpdateSecurityAssociationRequest;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.CvEntities.RoleEntity;
import telnerex.web.commonForAllAgents.security.model.SecurityAssociationInfo;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityService {
	private static Logger logger = LoggerFactory
			.getLogger(SecurityService.class);
	final static String SECURITY_API = "/Security";
	/**
	 * Has no leading slash, unlike SECURITY_API, and resolves to "EDiscoveryClients/Security".
	 */
	final static String DCUBE_SECURITY_API = "EDiscoveryClients" + SECURITY_API;

	@Inject
	private EntityService entityService;

	@Inject
	ServerBroker serverBroker;

	@Inject
	private ClientPropertiesUtil clientPropUtil;

    @Inject
    private CVSessionContext sessionContext;

	/**
	 * URL-encodes a query value as UTF-8 for appType and clientId; "a b&c" becomes "a+b%26c".
	 * UTF-8 is always supported, so the checked exception is rethrown unchecked.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * For QUERY_SET_ENTITY the JSON is already in SecurityAssociationForEntity form and is used as
	 * it is. For any other type, each SecurityAssociationInfo row becomes one association with one
	 * user, user group or external group. The association also carries a role, or else category
	 * permissions when present.
	 */
	private List<SecurityAssociationForEntity> convertSecurityAssociationJSONtoList(String securityAssociationForEntityListJSON, String entityType) {
		if(entityType.equals(EntityType.QUERY_SET_ENTITY.toString())){
			SecurityAssociationForEntity[] associationList = CVCoreUtil.getRespObjectFromJson(SecurityAssociationForEntity[].class, securityAssociationForEntityListJSON);
			// Arrays.asList returns a fixed-size list backed by the parsed array.
			return Arrays.asList(associationList);
		}
		
		SecurityAssociationInfo[] associationInfoList = CVCoreUtil.getRespObjectFromJson(SecurityAssociationInfo[].class, securityAssociationForEntityListJSON);
		List<SecurityAssociationForEntity> associations = new ArrayList<>();
		for(SecurityAssociationInfo associationInfo : associationInfoList) {
			SecurityAssociationForEntity assoc = new SecurityAssociationForEntity();
			// A role takes precedence: when roleId is set, any category permissions on the same
			// row are ignored.
			if(associationInfo.getRoleId() != null) {
				RoleEntity role = new RoleEntity();
				role.set_type_(EntityType.ROLE_ENTITY);
				role.setRoleId(associationInfo.getRoleId());
				role.setRoleName(associationInfo.getRoleName());
				assoc.getProperties().setRole(role);
			} else if(associationInfo.getCategoryPermission() != null) {
				RoleCategoryPermission categoryPermissionsList = associationInfo.getCategoryPermission();
				// For tags, the submitted list serves only to check for id 34. Ids 31 and 34
				// together yield View plus Add/Append, while id 31 alone yields View only.
				if(entityType.equals("TAG_ENTITY")) {

					boolean fullPermissions = false;
					for(GenericEntity ge : categoryPermissionsList.getCategoriesPermissionList()) {
						if(ge.getPermissionId() == 34) {
							fullPermissions = true;
							break;
						}
					}
					assoc.getProperties().setPermissions(getPermissionListForTag(fullPermissions));
				} else {

					// Each entry is tagged as a permission when getPermissionId(false) is
					// non-null, else as a category when getCategoryId(false) is non-null, and left
					// untagged when both are null.
					for(GenericEntity ge : categoryPermissionsList.getCategoriesPermissionList()) {
						if(ge.getPermissionId(false) != null) {
							ge.set_type_(EntityType.PERMISSION_ENTITY);
						} else if(ge.getCategoryId(false) != null) {
							ge.set_type_(EntityType.CATEGORY_ENTITY);
						}
					}
					assoc.getProperties().setCategoryPermission(categoryPermissionsList);
					assoc.getProperties().getCategoryPermission().setCategoriesPermissionOperationType(ListOperationType.OVERWRITE);
				}
			}
			GenericEntity ge = new GenericEntity();
			// Any entityType other than "USER" or "USERGROUP", including an unknown one, is sent
			// as an external group built from the same id and name fields.
			if(associationInfo.getEntityType().equals("USER")) {
				ge.set_type_(EntityType.USER_ENTITY);
				ge.setUserId(associationInfo.getUserOrGroupId());
				ge.setUserName(associationInfo.getUserOrGroupName());
			} else if(associationInfo.getEntityType().equals("USERGROUP")) {
				ge.set_type_(EntityType.USERGROUP_ENTITY);
				ge.setUserGroupId(associationInfo.getUserOrGroupId());
				ge.setUserGroupName(associationInfo.getUserOrGroupName());
			} else {
				ge.set_type_(EntityType.EXTERNAL_GROUP_ENTITY);
				ge.setGroupId(associationInfo.getUserOrGroupId());
				ge.setExternalGroupName(associationInfo.getUserOrGroupName());
			}
			assoc.getUserOrGroup().add(ge);
			associations.add(assoc);
		}
		return associations;
	}

	/**
	 * Always includes View with id 31, and adds Add/Append with id 34 only when fullPermissions is
	 * true.
	 */
	private List<PermissionEntity> getPermissionListForTag(boolean fullPermissions) {
		List<PermissionEntity> permissions = new ArrayList<>();
		PermissionEntity viewPermission = new PermissionEntity();
		viewPermission.set_type_(EntityType.PERMISSION_ENTITY);
		viewPermission.setPermissionId(31);
		viewPermission.setPermissionName("View");
		permissions.add(viewPermission);

		if(fullPermissions) {
			PermissionEntity editPermission = new PermissionEntity();
			editPermission.set_type_(EntityType.PERMISSION_ENTITY);
			editPermission.setPermissionId(34);
			editPermission.setPermissionName("Add/Append");
			permissions.add(editPermission);
		}
		return permissions;
	}

	/**
	 * Parses genericEntityJSON and sets its type from entityType, which must name an EntityType
	 * constant, then remaps the id fields for the type before the request is built.
	 */
	public GenericEntityResponse setSecurityAssociationsForEntity(String entityType, String genericEntityJSON,
			String securityAssociationForEntityListJSON, String ownersListJSON, String ownerPermissionsJSON,
			Boolean shouldHandleOwnerAssociationsAlso, Boolean isDcubeSecurity, String appType) {
		UpdateSecurityAssociationRequest request = new UpdateSecurityAssociationRequest();
		String requestApi = SECURITY_API;
		GenericEntity genericEntity = CVCoreUtil.getRespObjectFromJson(GenericEntity.class, genericEntityJSON);
		genericEntity.set_type_(EntityType.valueOf(entityType));
		// Workflows are addressed by workflowId, so the generic entityId is moved there and
		// cleared.
		if (entityType != null & entityType.equals(EntityType.WORKFLOW_ENTITY.toString())) {
			genericEntity.setWorkflowId(genericEntity.getEntityId());
			genericEntity.setEntityId(null);
		}
		// Plans are sent as CUSTOM_ENTITY, with the real kind carried in the numeric entityType
		// field.
		if (entityType != null & entityType.equals(EntityType.PLAN_ENTITY.toString())) {
			genericEntity.set_type_(EntityType.CUSTOM_ENTITY);
			genericEntity.setEntityType(EntityType.PLAN_ENTITY.getEnumValue());
		}
		if (entityType != null & entityType.equals(EntityType.SEA_DATASOURCE_ENTITY.toString())) {
			genericEntity.set_type_(EntityType.SEA_DATASOURCE_ENTITY);
		}
		// Same custom-entity mapping as for plans, applied to arrays.
		if (entityType != null & entityType.equals(EntityType.ARRAY_ENTITY.toString())) {
			genericEntity.set_type_(EntityType.CUSTOM_ENTITY);
			genericEntity.setEntityType(EntityType.ARRAY_ENTITY.getEnumValue());
		}
		// Query sets move entityId into querySetId, which matches the unconverted association
		// format chosen for them in convertSecurityAssociationJSONtoList.
		if (entityType != null & entityType.equals(EntityType.QUERY_SET_ENTITY.toString())) {
			genericEntity.set_type_(EntityType.QUERY_SET_ENTITY);
			genericEntity.setEntityType(EntityType.QUERY_SET_ENTITY.getEnumValue());
			genericEntity.setQuerySetId(genericEntity.getEntityId());
			genericEntity.setEntityId(null);
		}
		// Each request carries exactly one associated entity.
		request.getEntityAssociated().getEntity().add(genericEntity);

		List<SecurityAssociationForEntity> associations = convertSecurityAssociationJSONtoList(securityAssociationForEntityListJSON, entityType);
		request.getSecurityAssociations().setAssociationsOperationType(ListOperationType.OVERWRITE);
		request.getSecurityAssociations().setAssociations(associations);
		// ownersListJSON and ownerPermissionsJSON are parsed only in this branch, so they are
		// ignored when owner handling is off.
		if(shouldHandleOwnerAssociationsAlso) {
			request.getSecurityAssociations().getOwnerAssociations().setOwnersOperationType(ListOperationType.OVERWRITE);
			GenericEntity[] ownersList = CVCoreUtil.getRespObjectFromJson(GenericEntity[].class, ownersListJSON);
			for (GenericEntity owner : ownersList) {
				// A non-empty entityTypeName must name an EntityType constant; it becomes the
				// owner's _type_ and is then cleared. An empty name leaves the type as parsed.
				if(!"".equals(owner.getEntityTypeName())) {
					owner.set_type_(EntityType.valueOf(owner.getEntityTypeName()));
					owner.setEntityTypeName(null);
				} 
			}
			request.getSecurityAssociations().getOwnerAssociations().setOwners(
					Arrays.asList(ownersList));

			GenericEntity[] ownerPermissionsJSONList = CVCoreUtil.getRespObjectFromJson(GenericEntity[].class, ownerPermissionsJSON);
			List<GenericEntity> categoriesPermissionList = Arrays.asList(ownerPermissionsJSONList);
			List<GenericEntity> categoriesPermissionList2 = new ArrayList<>();
			for (GenericEntity entity1 : categoriesPermissionList) {
				// A non-zero permissionId marks the entry as a permission; zero marks it as a
				// category, so an entry with permissionId 0 and a categoryId is tagged
				// CATEGORY_ENTITY.
				if(entity1.getPermissionId() != 0) {
					entity1.set_type_(EntityType.PERMISSION_ENTITY);
				} else {
					entity1.set_type_(EntityType.CATEGORY_ENTITY);
				}
				categoriesPermissionList2.add(entity1);
			}

			request.getSecurityAssociations().getOwnerAssociations().getCategoryPermission().setCategoriesPermissionList(categoriesPermissionList2);
			request.getSecurityAssociations().getOwnerAssociations().getCategoryPermission().setCategoriesPermissionOperationType(ListOperationType.OVERWRITE);
		}

		// For dCube security the path becomes EDiscoveryClients/Security, and a non-empty appType
		// is added as an encoded query value, so "x y" gives
		// "EDiscoveryClients/Security?appType=x+y".
		if(isDcubeSecurity) {
			requestApi=DCUBE_SECURITY_API;
			if(!appType.equals("")) { 
				requestApi += "?appType=" + encodeQueryValue(appType);
			}
		}

		// Only the first entry of the response list is used, and an empty list leaves the result
		// null.
		GenericResponse resp = serverBroker.getResponse(RequestObject.post(requestApi, request),GenericResponse.class);
		GenericEntityResponse updateSecurityAssociationsResponse = null;
		if(resp.getResponse().size()>0) {
			updateSecurityAssociationsResponse = resp.getResponse().get(0);
		}

		if (updateSecurityAssociationsResponse != null) {
			if (updateSecurityAssociationsResponse.getErrorCode() == 0) {
				logger.info("Successfully updated security associations");
				// Switches on the final _type_, after the remapping above; plans and arrays, now
				// CUSTOM_ENTITY, and every unlisted type refresh nothing.
				switch (genericEntity.get_type_()) {
				case CLIENT_ENTITY:
					entityService.refreshClient(genericEntity.getClientId());
					break;
				case APPTYPE_ENTITY:
					entityService.refreshAgentsForClient(genericEntity.getClientId());
					break;
				case BACKUPSET_ENTITY:
					entityService.refreshBackupSetDetails(genericEntity.getBackupsetId());
					break;
				case INSTANCE_ENTITY:
					entityService.refreshInstanceDetails(genericEntity.getInstanceId());
					break;
				case SUBCLIENT_ENTITY:
					entityService.refreshSubclient(genericEntity.getSubclientId());
					break;
				default:
					break;
				}
			} else {
				logger.error("Unable to update security associations");
				if(!updateSecurityAssociationsResponse.getErrorString().isEmpty())
					logger.error(updateSecurityAssociationsResponse.getErrorString());
			}
		} else {
			logger.info("No response received from server");
		}
		// Returns null when the server sent no entries, and returns a failed update's response
		// with its error code and string unchanged.
		return updateSecurityAssociationsResponse;
	}

	/**
	 * Builds /Security/<enum value>/<entityId>; valueOf throws IllegalArgumentException when
	 * entityType names no EntityType constant.
	 */
	public SecurityAssociation getSecurityAssociationsForEntity(String entityType,
			Integer entityId) {
		StringBuilder Url = new StringBuilder(SECURITY_API);
		EntityType type = EntityType.valueOf(entityType);

		Url.append("/" + type.getEnumValue());
		Url.append("/" + entityId);
		GetSecurityAssociationResponse resp =  serverBroker.getResponse(RequestObject.get(Url.toString()),GetSecurityAssociationResponse.class);
		logger.debug("Response received for security associations");

		if (resp != null && !resp.getSecurityAssociations().isEmpty()) {
			// Only the first SecurityAssociation's entries are walked, and each ALL_CATEGORIES
			// entry gets the localized label.allPermissions text for the session locale as its
			// permission name.
			for(SecurityAssociationForEntity assoc : resp.getSecurityAssociations().get(0).getSecurityAssociations().getAssociations()) {
				for(GenericEntity entity : assoc.getProperties().getCategoryPermission().getCategoriesPermissionList()) {
					if(entity.get_type_() == EntityType.ALL_CATEGORIES) {
						entity.setPermissionName(clientPropUtil.localizeWithClientBundle("label.allPermissions",
		        	            "localization.settingsJs", sessionContext.getLocale()));
					}
				}
			}
		}

		// Never returns null: an empty SecurityAssociation is returned when there is no data.
		if (resp != null && !resp.getSecurityAssociations().isEmpty()) {
			return resp.getSecurityAssociations().get(0);
		} else {
			logger.debug("No security associations found");
			return new SecurityAssociation(); 
		}
	}

	/**
	 * Uses the same URL shape as getSecurityAssociationsForEntity with associationsFilter=8 added,
	 * and does not relabel ALL_CATEGORIES entries.
	 */
	public SecurityAssociation getInheritedSecurityAssociationsForEntity(String entityType, Integer entityId,
			String clientId) {
		StringBuilder Url = new StringBuilder(SECURITY_API);
		Url.append("/" + EntityType.valueOf(entityType).getEnumValue());
		Url.append("/" + entityId + "?" + "associationsFilter=8");
		// clientId is optional; the client may also send the literal "null"
		if(clientId != null && !clientId.equals("null")) {
			// A given client id is URL-encoded and sent as parentEntityId together with
			// parentEntityType=3.
			Url.append("&parentEntityType=3&parentEntityId=" + encodeQueryValue(clientId));
		}
		GetSecurityAssociationResponse resp =  serverBroker.getResponse(RequestObject.get(Url.toString()),GetSecurityAssociationResponse.class);
		logger.debug("Response received for security associations");
		if (resp != null && !resp.getSecurityAssociations().isEmpty()) {
			return resp.getSecurityAssociations().get(0);
		} else {
			logger.debug("No security associations found");
			// Returns an empty SecurityAssociation rather than null when nothing is found.
			return new SecurityAssociation(); 
		}
	}
}
