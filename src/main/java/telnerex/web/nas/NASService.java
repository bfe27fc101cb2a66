/*
 * Wraps server REST calls for NAS and network-share clients. Each method builds a request message
 * or URL and sends it through ServerBroker. After a write that succeeds with error code 0, several
 * methods refresh the matching client, agent or subclient entries in EntityService. Listing
 * subclients walks from a client's agents to their backupsets and then to each backupset's
 * subclients, keeping non-default backupsets only when CVConfig allows it. The automount browse
 * builds its query string from whichever arguments are non-null and sends the credentials as
 * custom headers.
 */
package telnerex.web.nas;

import telnerex.msgs.web.Api.GetPlanSummaryResp;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.App.AddNASFileServerRequest;
import telnerex.msgs.web.App.AddNASFileServerResponse;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.ClientProps;
import telnerex.msgs.web.App.CreatePseudoClientRequest;
import telnerex.msgs.web.App.CreatePseudoClientResponse;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GetDistributedAppsClientsRequest;
import telnerex.msgs.web.App.GetDistributedAppsClientsResponse;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.msgs.web.App.NasTurboFScreateReq;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.App.SnapCopyInfo;
import telnerex.msgs.web.App.SubClientCommonProp;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.UpdateSubClientPropertiesRequest;
import telnerex.msgs.web.App.UpdateSubClientPropertiesResponse;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.EVGui.GetSnapShotEngineResp;
import telnerex.msgs.web.EVGui.IdName;
import telnerex.msgs.web.NAS.NccMA_SubclientContentBrowseReq;
import telnerex.msgs.web.NAS.NccMA_SubclientContentBrowseResp;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NASService {

	private static Logger logger = LoggerFactory.getLogger(NASService.class);


	@Inject ServerBroker serverBroker;
	@Inject EntityService entityService;
	@Inject CVConfig cvConfig;

	/**
	 * addNasClient : Call to Add NAS Client
	 *
	 * @param nasServerInfo
	 */
	public AddNASFileServerResponse addNasClient(AddNASFileServerRequest nasServerInfo) {
		AddNASFileServerResponse resp = serverBroker
				.getResponse(RequestObject.post("NASClient", nasServerInfo), AddNASFileServerResponse.class);
		// The client is refreshed only when the error code is exactly 0 and the pseudo-client
		// request carried a client id. Otherwise the response is returned without touching cached
		// entities.
		if (resp.getErrorCode() != null && resp.getErrorCode() == 0) {
			if (nasServerInfo.getCreatePseudoClientReq().getEntity().getClientId() != null) {
				entityService.refreshClient(nasServerInfo.getCreatePseudoClientReq().getEntity().getClientId());
			}
		}
		return resp;
	}

	/**
	 * The request is posted unchanged, and no cached entity is refreshed afterwards.
	 */
	public CreatePseudoClientResponse addNetworkshareClient(CreatePseudoClientRequest nsServerInfo) {
		return serverBroker.getResponse(RequestObject.post("pseudoClient", nsServerInfo),CreatePseudoClientResponse.class);
	}

	public NccMA_SubclientContentBrowseResp getNasBrowseContents(NccMA_SubclientContentBrowseReq nasBrowseInfoReq) {
		return serverBroker.getResponse(RequestObject.post("DoBrowse/NAS/SubClientContent", nasBrowseInfoReq),NccMA_SubclientContentBrowseResp.class);
	}

	public GenericResp addNetworkShareIda(NasTurboFScreateReq nasTurboFSReq) {
		GenericResp resp = new GenericResp();
		resp = serverBroker.getResponse(RequestObject.post("NASClient/NetworkShare", nasTurboFSReq), GenericResp.class);
		// On success, both the client and its list of agents are refreshed for the request's
		// client id.
		if (resp.getErrorCode() != null && resp.getErrorCode() == 0) {
			entityService.refreshClient(nasTurboFSReq.getClient().getClientId());
			entityService.refreshAgentsForClient(nasTurboFSReq.getClient().getClientId());
		}
		return resp;
	}

	/**
	 * Enables or disables backup or snap backup on a subclient.
	 *
	 * @param serverId
	 * @param activityType "backup" or "snap"
	 * @param action "enable" to enable, anything else disables
	 * @param collectionId
	 * @return the first entity response of the update
	 */

	public GenericEntityResponse manageSubclientSettings (String serverId, final String activityType, final String action, final String collectionId) {
		UpdateSubClientPropertiesRequest updateReq = new UpdateSubClientPropertiesRequest();
		SubClientInfo subClientProperties = new SubClientInfo();
		SubClientCommonProp commonProperties = new SubClientCommonProp();
		// Only the common properties are filled in, so any activityType other than "backup" or
		// "snap" posts empty common properties. The action is compared case-sensitively, so
		// "Enable" disables.
		if (activityType.equals("backup")) {
			commonProperties.setEnableBackup(action.equals("enable"));
		} else if (activityType.equals("snap")) {
			commonProperties.setSnapCopyInfo(new SnapCopyInfo().setIsSnapBackupEnabled(action.equals("enable")));
		}
		subClientProperties.setCommonProperties(commonProperties);
		updateReq.setSubClientProperties(subClientProperties);
		// The update is posted to /Subclient/{collectionId}.
		RequestObject reqHolder = RequestObject.post("/Subclient/"+collectionId, updateReq);
		UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(reqHolder, UpdateSubClientPropertiesResponse.class);
		// Only the first response entry is checked. On success, serverId and collectionId are
		// parsed as integers to refresh the client and the subclient.
		if (resp.getResponse().get(0) != null && (resp.getResponse().get(0).getErrorCode() == 0)) {
			entityService.refreshClient(Integer.parseInt(serverId));
			entityService.refreshSubclient(Integer.parseInt(collectionId));
		}
		return resp.getResponse().get(0);
	}

	public GetDistributedAppsClientsResponse getNasProxyList(GetDistributedAppsClientsRequest proxyReq) {
		return serverBroker.getResponse(RequestObject.post("NASClient/ProxyNodeList", proxyReq),GetDistributedAppsClientsResponse.class);
	}

	public GenericEntityResponse updateNasSubclientSettings(SubClientInfo subclientInfo,String collectionId, final boolean isProxyUpdate) {
		UpdateSubClientPropertiesRequest updateReq = new UpdateSubClientPropertiesRequest();

		// Each access node is typed as a client when it has a non-blank client name, otherwise as
		// a client group when it has a group name. A node with neither keeps its existing type,
		// and the client name wins when both are present.
		subclientInfo.getFsSubClientProp().getBackupConfiguration().getBackupDataAccessNodes().stream().forEach(accessNode->{
			if (!StringUtils.isBlank(accessNode.getClientName())) {
				accessNode.set_type_(EntityType.CLIENT_ENTITY);
			} else if (!StringUtils.isBlank(accessNode.getClientGroupName())) {
				accessNode.set_type_(EntityType.CLIENT_GROUP_ENTITY);
			}
		});
		updateReq.setSubClientProperties(subclientInfo);
		RequestObject reqHolder = RequestObject.post("/Subclient/"+collectionId, updateReq);
		UpdateSubClientPropertiesResponse resp = serverBroker.getResponse(reqHolder, UpdateSubClientPropertiesResponse.class);
		// A null first entry yields an empty GenericEntityResponse rather than null. The subclient
		// is refreshed only when the error code is 0.
		if (resp.getResponse().get(0) != null) {
			if ((resp.getResponse().get(0).getErrorCode() == 0)) {
				entityService.refreshSubclient(Integer.parseInt(collectionId));
			}
			return resp.getResponse().get(0);
		}
		return new GenericEntityResponse();
	}

	public List<SubClientInfo> getNasSubClients(Integer clientId, Integer applicationId) {
		List<SubClientInfo> subclientList = new ArrayList<SubClientInfo>();
		// A null or 0 clientId returns an empty list. An applicationId of 0 means that every agent
		// of the client is searched.
		if(clientId != null && clientId != 0 && applicationId == 0 ) {					// when only clientId is given
			List<IDAInfo> idaList = null; 
			idaList = entityService.getAgentsForClient(clientId);
			List<BackupSetInfo> backupsetList = new ArrayList<BackupSetInfo>();
			// Backupsets from every agent accumulate in one list, in agent order.
			for (IDAInfo idaInfo : idaList) {
				// collect default backupsets, and non-default ones if the config allows it

				getDefaultBackupsetList( clientId,  idaInfo.getIdaEntity().getApplicationId(),  backupsetList);
			}
			List<SubClientInfo> currentSubclientList;
			// Each backupset's subclients are appended in backupset order, so the result is
			// grouped by backupset.
			for (BackupSetInfo backupset : backupsetList) {
				currentSubclientList = null;
				currentSubclientList = entityService.getSublientsForClient(clientId, backupset.getBackupSetEntity().getApplicationId(), backupset.getBackupSetEntity().getInstanceId(), backupset.getBackupSetEntity().getBackupsetId(), false);
				subclientList.addAll(currentSubclientList);
			}
		} else if (clientId != null && clientId != 0 && applicationId != 0 ) {			// when clientId and applicationId are given 
			List<BackupSetInfo> backupsetList = new ArrayList<BackupSetInfo>();
			// With an applicationId given, only that application's backupsets are collected.
			getDefaultBackupsetList( clientId,  applicationId,  backupsetList);
			List<SubClientInfo> currentSubclientList;
			for (BackupSetInfo backupset : backupsetList) {
				currentSubclientList = null;
				currentSubclientList = entityService.getSublientsForClient(clientId, backupset.getBackupSetEntity().getApplicationId(), backupset.getBackupSetEntity().getInstanceId(), backupset.getBackupSetEntity().getBackupsetId(), false);
				subclientList.addAll(currentSubclientList);
			}
		}
		return subclientList;
	}

	/**
	 * Appends to the caller's list instead of returning one, so several calls can fill the same
	 * list.
	 */
	private void getDefaultBackupsetList(Integer clientId, Integer applicationId, List<BackupSetInfo> backupsetList) {
		List<BackupSetInfo> currentBackupsetList;
		currentBackupsetList = null;
		currentBackupsetList = entityService.getBackupSetsForClient(clientId, applicationId);
		for (BackupSetInfo backupset : currentBackupsetList) {
			// For example, when the config returns false and a client has one default and one
			// non-default backupset, only the default one is added. When it returns true, both are
			// added.
			if(backupset.getCommonBackupSet().getIsDefaultBackupSet() == true|| cvConfig.showNonDefaultBackupSetSubclients()) {
				backupsetList.add(backupset);
			}
		}
	}

	public GenericEntityResponse updateClientSnapProperties(int serverId, Boolean action) {
		// Only the enableSnapBackups client property is set, and the given action is passed
		// through as is.
		SetClientPropertiesRequest clientReq = new SetClientPropertiesRequest()
				.setClientProperties(
						new ClientInfo()
						.setClientProps(
								new ClientProps().setEnableSnapBackups(action)
								)
						);
		RequestObject reqHolder = RequestObject.post("/Client/"+serverId, clientReq);
		SetClientPropertiesResponse clientPropertiesResponse = serverBroker.getResponse(reqHolder, SetClientPropertiesResponse.class);
		// The same first-entry check as for subclients applies; the client is refreshed only on
		// error code 0.
		if (clientPropertiesResponse.getResponse().get(0) != null && (clientPropertiesResponse.getResponse().get(0).getErrorCode() == 0)) {
			entityService.refreshClient(serverId);
		}
		return clientPropertiesResponse.getResponse().get(0);
	}

	public List<PlanSummary> getEligiblePlansForNASSubClient() {
		String url = new String();
		// Only Server-subtype plans are requested.
		url = "/v2/plan?subType=Server";
		RequestObject reqHolder = RequestObject.get(url);
		GetPlanSummaryResp profileResp = serverBroker.getResponse(reqHolder, GetPlanSummaryResp.class);
		return profileResp.getPlans();
	}

	public List <IdName> getEligibleSnapEnginesForNASSubClient(int vendorId)
	{
		String url = new String();
		// A positive vendorId limits the engines to that vendor, while 0 or a negative id lists
		// the engines of all vendors.
		if (vendorId > 0) {
			url = String.format("/StorageArrays/Vendors/%d/SnapEngines", vendorId);
		} else {
			url =  String.format("/StorageArrays/Vendors/SnapEngines");
		}
		RequestObject reqHolder = RequestObject.get(url);
		GetSnapShotEngineResp snapListResp= serverBroker.getResponse(reqHolder, GetSnapShotEngineResp.class);
		return snapListResp.getSnapShotEngine();
	}
	
	public MachineBrowseResp getNSAutomountBrowseResponse(Integer clientId, String path, String interfacePath, Long nasClientId, String user, String password, Boolean enableAutoMountBrowse, Long subclientId, Integer credentialId, Integer planId, String appTypeId, Boolean intelliSnapEnabled)  {
		// Each parameter is appended only when it is non-null. Path and interfacePath are
		// URI-encoded, and the rest are appended as-is. For example, clientId 5, path "x" and
		// nasClientId 9 give "/Client/5/browseFS?path=x&nasClientId=9".
		StringBuilder sb = new StringBuilder("/Client/").append( clientId).append("/browseFS?");
		if (path != null) {
			sb.append("path=").append(CVCoreUtil.encodeUriComponent(path));
		}
		if (interfacePath != null) {
			sb.append("&interfacePath=").append(CVCoreUtil.encodeUriComponent(interfacePath));
		}
		if (nasClientId != null) {
			sb.append("&nasClientId=").append(nasClientId);
		}
		if (enableAutoMountBrowse != null) {
			sb.append("&nasShareBrowse=").append(enableAutoMountBrowse);
		}
		if (subclientId != null) {
			sb.append("&nSubclientId=").append(subclientId);
		}
		if (credentialId != null) {
			sb.append("&nCredentialId=").append(credentialId);
		}
		if (planId != null){
			sb.append("&planId=").append(planId);
		}
		if (intelliSnapEnabled != null){
			sb.append("&intelliSnapEnabled=").append(intelliSnapEnabled);
		}
		if (appTypeId != null){
			sb.append("&appTypeId=").append(appTypeId);
		}
		RequestObject req = RequestObject.get(sb.toString());
		// The user and password go in the userName and password request headers rather than in the
		// query string.
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("userName", user);
		headerMap.put("password", password);
		req.setCustomHeaders(headerMap);
		return serverBroker.getResponse(req, MachineBrowseResp.class);
	}


}
