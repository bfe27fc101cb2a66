/*
 * Exposes client-group operations as .do request handlers, each bound to a URL and HTTP method,
 * and hands the work to ClientGroupService, EntityService or EntitySelectionTreeUtils. Scope
 * entities travel to and from the browser wrapped in SCGScopeEntityForWeb, which carries the
 * entity type as its integer enum value. getClientGroupDetails flattens each type to that number,
 * and getClientGroupInfoForAPIRequest maps the number back to an EntityType before a save or
 * preview. Client lookups and cache refreshes take the tenant from the request's companyId header.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.ClientGroupInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudVMPowerManagementInfo;
import telnerex.msgs.web.App.EnumValueLabel;
import telnerex.msgs.web.App.GenericGlobalFilters;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.SCGFilter;
import telnerex.msgs.web.App.SCGProperty;
import telnerex.msgs.web.App.SCGScopeEntity;
import telnerex.msgs.web.App.ServerGroup;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.EVGui.GetClientGroupCloudVMManagementInfoResp;
import telnerex.web.commonForAllAgents.model.ClientGroupInfoForWeb;
import telnerex.web.commonForAllAgents.model.EntitySelectionTree;
import telnerex.web.commonForAllAgents.model.SCGScopeEntityForWeb;
import telnerex.web.commonForAllAgents.utils.EntitySelectionTreeUtils;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.util.AutoComplete;
import telnerex.web.util.AutoCompleteType;
import telnerex.web.vsa.ServerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class ClientGroupController {
	@Inject
	ClientGroupService clientGroupService;
	@Inject
	EntityService entityService;
	@Inject
	private ServerService serverService;
	/**
	 * Only read for the companyId and _cn headers, which are passed on unchanged; getHeader gives
	 * null for a missing header.
	 */
	@Inject
	private HttpServletRequest httpRequest;
	@Inject
	private AutoComplete autoComplete;
	@RequestHandlerMethod(url = "clientGroups.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<ServerGroup> getClientGroups(){
		return entityService.getClientGroups() ;
	}
	@RequestHandlerMethod(url = "clientGroupDetails.do", requestMethod = RequestMethod.GET)
	@RespBody
	public ClientGroupInfoForWeb getClientGroupDetails(@ReqParam Integer clientGroupId) {
		ClientGroupInfoForWeb clientGroupInfoForWeb= new ClientGroupInfoForWeb();
		ClientGroupInfo clientGroupInfo=clientGroupService.getClientGroupDetails(clientGroupId);
		clientGroupInfoForWeb.setClientGroupInfo(clientGroupInfo);
		// With a null or empty scope list, scgScopeForWeb is left unset and only the raw info is
		// returned.
		if(clientGroupInfo.getScgScope()!=null && clientGroupInfo.getScgScope().size()>0){
			List<SCGScopeEntityForWeb> listScopeEntitiesForWeb= new ArrayList<SCGScopeEntityForWeb>();
			for(SCGScopeEntity scopeEntity: clientGroupInfo.getScgScope()){
				// Each scope entity and its type must be present. The numeric type, e.g. the value
				// of USER_ENTITY, is what the browser sends back on save.
				int scopeType=scopeEntity.getEntity().get_type_().getEnumValue();
				SCGScopeEntityForWeb scgScopeEntityForWeb = new SCGScopeEntityForWeb();
				scgScopeEntityForWeb.setSCGScopeEntity(scopeEntity);
				scgScopeEntityForWeb.setScopeType(scopeType);
				listScopeEntitiesForWeb.add(scgScopeEntityForWeb);
			}
			clientGroupInfoForWeb.setScgScopeForWeb(listScopeEntitiesForWeb);
		}

		return clientGroupInfoForWeb;
	}
	@RequestHandlerMethod(url = "clientsForClientGroup.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<ClientInfo> getClientsForClientGroup(@ReqParam Integer clientGroupId) {
		return entityService.getClientsForClientGroup(clientGroupId, httpRequest.getHeader("companyId"), httpRequest.getHeader("_cn"));
	}
	@RequestHandlerMethod(url = "clientsForClientGroupAutoComplete.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<ClientInfo> clientsForClientGroupAutoComplete(@ReqParam String filter) {
		// Each autocomplete result is cast to ClientInfo, so a result of another type would throw
		// ClassCastException.
		return autoComplete.get(AutoCompleteType.Clients, filter).map(e -> (ClientInfo) e).collect(Collectors.toList());
	}
	@RequestHandlerMethod(url = "fsClientsForClientGroup.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<ClientInfo> getFSClientsForClientGroup(@ReqParam Integer clientGroupId, @ReqParam Integer fsId) {
		return entityService.getFSClientsForClientGroup(clientGroupId, httpRequest.getHeader("companyId"), fsId);
	}
	/**
	 * Handles both create and update. Id 0 means a new group, and the id returned by
	 * saveClientGroup is sent back. Any other id updates that group in place. Associated clients
	 * and every global filter are marked OVERWRITE before sending.
	 */
	@RequestHandlerMethod(url = "saveClientGroup.do", requestMethod = RequestMethod.POST)
	@RespBody
	public int createClientGroup(@ReqParam String clientGroupInfoForWeb){
		ClientGroupInfo cgInfo = getClientGroupInfoForAPIRequest(clientGroupInfoForWeb);
		cgInfo.setAssociatedClientsOperationType(ListOperationType.OVERWRITE);
		for(GenericGlobalFilters globalFilter : cgInfo.getGlobalFiltersInfo().getGlobalFiltersInfoList()) {
			globalFilter.getGlobalFilters().setOpType(ListOperationType.OVERWRITE);
		}
		int clientGroupId = cgInfo.getClientGroup().getClientGroupId();
		if (clientGroupId == 0) {
			clientGroupId = clientGroupService.saveClientGroup(cgInfo);
		} else {
			clientGroupService.updateClientGroup(cgInfo);
		}
		// The group list is always refreshed, but the per-group and file-system group caches only
		// when the id is nonzero.
		entityService.refreshClientGroups();
		if (clientGroupId != 0) {
			entityService.refreshClientGroup(clientGroupId, httpRequest.getHeader("companyId"));
			entityService.refreshFsClientGroup(clientGroupId, httpRequest.getHeader("companyId"));
		}
		return clientGroupId;
	}
	/**
	 * Parses the JSON into the web model and restores each scope entity's type from its number.
	 * When no scope entries are sent, the scope list parsed from the JSON is kept as it came.
	 */
	private ClientGroupInfo getClientGroupInfoForAPIRequest(String clientGroupInfoForWeb){
		ClientGroupInfoForWeb cgInfoWeb = (ClientGroupInfoForWeb) CVCoreUtil.getRespObjectFromJson( ClientGroupInfoForWeb.class,clientGroupInfoForWeb);
		ClientGroupInfo cgInfo = cgInfoWeb.getClientGroupInfo();
		if(cgInfoWeb.getScgScopeForWeb() != null && cgInfoWeb.getScgScopeForWeb().size() > 0) {
			List<SCGScopeEntity> listScopeEntities = new ArrayList<SCGScopeEntity>();
			// Only commcell, user, user group and provider types are mapped. Any other number
			// yields null from get, so that entity is sent with a null type.
			Map<Integer, EntityType> entityMap = new HashMap<>() ;
			entityMap.put(EntityType.COMMCELL_ENTITY.getEnumValue(), EntityType.COMMCELL_ENTITY);
			entityMap.put(EntityType.USER_ENTITY.getEnumValue(), EntityType.USER_ENTITY);
			entityMap.put(EntityType.USERGROUP_ENTITY.getEnumValue(), EntityType.USERGROUP_ENTITY);
			entityMap.put(EntityType.PROVIDER_ENTITY.getEnumValue(), EntityType.PROVIDER_ENTITY);

			for(SCGScopeEntityForWeb scopeEntityWeb: cgInfoWeb.getScgScopeForWeb()){
				int scopeType = scopeEntityWeb.getScopeType();
				SCGScopeEntity scgScopeEntity = scopeEntityWeb.getSCGScopeEntity();
				scgScopeEntity.getEntity().set_type_(entityMap.get(scopeType));
				listScopeEntities.add(scgScopeEntity);
			}
			cgInfo.setScgScope(listScopeEntities);
		}
		return cgInfo;
	}

	/**
	 * Sends only the id and new name, with true as the second argument to updateClientGroup, and
	 * echoes the id back. Unlike save, it refreshes no cache.
	 */
	@RequestHandlerMethod(url="changeClientGroupName.do", requestMethod=RequestMethod.POST)
	@RespBody
	public int changeClientGroupName(@ReqParam Integer id, @ReqParam String name) {
		ClientGroupInfo clientGroupInfo = new ClientGroupInfo();
		clientGroupInfo.getClientGroup().setClientGroupId(id);
		clientGroupInfo.getClientGroup().setNewName(name);
		clientGroupService.updateClientGroup(clientGroupInfo, true);
		return id;
	}
	@RequestHandlerMethod(url = "syncClientGroup.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void syncClientGroup(@ReqParam String clientGroupInfo){
		// Takes plain ClientGroupInfo JSON, so no scope-type conversion is applied here.
		ClientGroupInfo cgInfo = (ClientGroupInfo) CVCoreUtil.getRespObjectFromJson(ClientGroupInfo.class,clientGroupInfo);
		clientGroupService.syncClientGroup(cgInfo);
	}

	@RequestHandlerMethod(url = "previewClientGroup.do", requestMethod = RequestMethod.POST)
	@RespBody
	public List<ClientEntity> previewClientGroup(@ReqParam String clientGroupInfoForWeb){
		// Uses the same scope conversion as save, but sets no OVERWRITE operation types and
		// refreshes no cache.
		ClientGroupInfo clientGroupInfo = getClientGroupInfoForAPIRequest(clientGroupInfoForWeb);
		return clientGroupService.previewClientGroup(clientGroupInfo);
	}

	@RequestHandlerMethod(url = "deleteClientGroup.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void deleteClientGroup(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEntity genericEntity) {
		clientGroupService.deleteClientGroup(genericEntity);
	}
	@RequestHandlerMethod(url = "getSCGPropList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<SCGProperty> getSCGProperties(){
		return clientGroupService.getSCGPropertiesList();
	}
	@RequestHandlerMethod(url = "getSCGFilters.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<SCGFilter> getSCGFilters(){
		return clientGroupService.getSCGFilters();
	}
	@RequestHandlerMethod(url = "getSCGEnumValues.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<EnumValueLabel> getSCGEnumValues(@ReqParam String ruleName){
		return clientGroupService.getSCGEnumValues(ruleName);
	}


	@RequestHandlerMethod(url = "filterClientsForAppId.do", requestMethod = RequestMethod.GET)
	@RespBody
	public EntitySelectionTree filterClientsForAppId(@ReqParam Integer applicationId, @ReqParam(required=false) final String keyWord,
			@ReqParam(required = false) final Integer limit, @ReqParam(required = false) final Integer start) {
		// A null response yields an empty tree with no count and no nodes.
		GetClientPropertiesResponse resp = entityService.getClientsForApplicationId(applicationId, keyWord, limit, start);
		EntitySelectionTree tree = new EntitySelectionTree();
		if(resp != null) {
			tree.setFilterQueryCount(resp.getFilterQueryCount());
			tree.setNodes(EntitySelectionTreeUtils.formatClientNodes(resp.getClientProperties(), applicationId));
		}
		return tree;
	}

	@RequestHandlerMethod(url = "populateEntityTree.do", requestMethod = RequestMethod.GET)
	@RespBody
	public EntitySelectionTree populateEntityTree(@ReqParam String entityType,
			@ReqParam(required=false)final Boolean installUpdates,
			@ReqParam(required=false)final Integer clientGroupId,
			@ReqParam(required=false)final Integer clientId,
			@ReqParam(required=false)final Integer applicationId,
			@ReqParam(required=false)final Integer backupsetId,
			@ReqParam(required=false)final Integer instanceId,
			@ReqParam(required=false)final Integer subclientId,
			@ReqParam(required=false) final String keyWord, @ReqParam(required = false) final Integer limit, @ReqParam(required = false) final Integer start
			) {
		// entityType must exactly match an EntityType constant name, or Enum.valueOf throws
		// IllegalArgumentException. instanceId is passed before backupsetId, which is not the
		// order of this method's parameters.
		return EntitySelectionTreeUtils.populateEntityTree(EntityType.valueOf(entityType),installUpdates, clientGroupId, clientId, applicationId, instanceId,
				backupsetId, subclientId, keyWord, limit, start);
	}


	@RequestHandlerMethod(url = "getPowerManagementDetailsForClientGroup.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetClientGroupCloudVMManagementInfoResp getPowerManagementDetailsForClientGroup(@ReqParam Integer clientGroupId){
		return clientGroupService.getPowerManagementDetailsForClientGroup(clientGroupId);
	}

	@RequestHandlerMethod(url = "setClientGroupCloudVMManagementInfo.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void setClientGroupCloudVMManagementInfo(@ReqParamObject(objectType=ReqParamObject.ObjectType.JSON)CloudVMPowerManagementInfo powerManagementInfo,
			@ReqParam Integer cgId){
		// The power settings arrive as a JSON object, and cgId names the group they apply to.
		clientGroupService.setClientGroupCloudVMManagementInfo(powerManagementInfo, cgId);
	}
}
