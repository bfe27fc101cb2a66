/*
 * Serves the web endpoints for NAS and network-share clients, and hands nearly every request to
 * the injected NASService unchanged. Three methods do more than pass through. getBrowseContents
 * turns raw browse entries into a sorted, optionally folder-only list of TreeNode. getNasProxyList
 * translates integer cluster and request codes into enum values on a
 * GetDistributedAppsClientsRequest. createSubclient tags each data access node as a client entity
 * before SubclientService creates the subclient. nsBrowse fetches a share browse response from
 * NASService and lets MachineBrowseService shape it into a tree for the same path.
 */
package telnerex.web.nas;

import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.App.AddNASFileServerRequest;
import telnerex.msgs.web.App.AddNASFileServerResponse;
import telnerex.msgs.web.App.CreatePseudoClientRequest;
import telnerex.msgs.web.App.CreatePseudoClientResponse;
import telnerex.msgs.web.App.DistributedClientReqType;
import telnerex.msgs.web.App.DistributedClusterType;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GetDistributedAppsClientsRequest;
import telnerex.msgs.web.App.GetDistributedAppsClientsResponse;
import telnerex.msgs.web.App.MachineBrowseResp;
import telnerex.msgs.web.App.NasTurboFScreateReq;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.IdName;
import telnerex.msgs.web.NAS.NASFileSystemBrowseDetails;
import telnerex.msgs.web.NAS.NccMA_SubclientContentBrowseReq;
import telnerex.msgs.web.NAS.NccMA_SubclientContentBrowseResp;
import telnerex.web.commonForAllAgents.SubclientService;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.machineBrowse.MachineBrowseService;
import telnerex.web.machineBrowse.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class NasController {

	@Inject HttpServletRequest httpRequest;

	@Inject
	NASService nasService;
	
	@Inject 
	SubclientService subclientService;
	
	@Inject
	private MachineBrowseService machineBrowseService;
	
	private static Logger logger = LoggerFactory.getLogger(NasController.class);
	
	/**
	 * Client and application ids go to the service untouched, so any filtering or null handling
	 * happens there.
	 */
	@RequestHandlerMethod(url="nasSubclients.do", requestMethod=RequestMethod.GET)
	public @RespBody List<SubClientInfo> getNASSubClients(@ReqParam Integer clientId, @ReqParam Integer applicationId){
		return nasService.getNasSubClients(clientId,applicationId);
	}
	
	@RequestHandlerMethod(url="addNASClient.do", requestMethod=RequestMethod.POST)
	public @RespBody AddNASFileServerResponse addNASServer(@ReqParamObject(objectType=ObjectType.JSON) AddNASFileServerRequest nasServerInfo){
		return nasService.addNasClient(nasServerInfo);
	}
	@RequestHandlerMethod(url="addNetworkShareClient.do", requestMethod=RequestMethod.POST)
	public @RespBody CreatePseudoClientResponse addNetworkShareClient(@ReqParamObject(objectType=ObjectType.JSON) CreatePseudoClientRequest nsServerInfo){
		return nasService.addNetworkshareClient(nsServerInfo);
	}
	@RequestHandlerMethod(url="addNetworkShareIda.do", requestMethod=RequestMethod.POST)
	public @RespBody GenericResp addNetworkShareIda(@ReqParamObject(objectType=ObjectType.JSON) NasTurboFScreateReq nasTurboFSReq){
		return nasService.addNetworkShareIda(nasTurboFSReq);
	}
	/**
	 * Each browse entry becomes one TreeNode, with its content string passed as both constructor
	 * arguments and its size copied over. Entries are filtered only when foldersOnly is true. The
	 * result is then sorted by name.
	 */
	@RequestHandlerMethod(url="nasBrowseContents.do", requestMethod=RequestMethod.POST)
	public @RespBody List<TreeNode> getBrowseContents(@ReqParamObject(objectType=ObjectType.JSON) NccMA_SubclientContentBrowseReq nasBrowseInfoReq,@ReqParam(required=false) Boolean foldersOnly) {	
		NccMA_SubclientContentBrowseResp resp = nasService.getNasBrowseContents(nasBrowseInfoReq);	
		List<NASFileSystemBrowseDetails> browseList = resp.getBrowseList();
		List<TreeNode> resultList = new ArrayList<TreeNode>();
		for(NASFileSystemBrowseDetails browseItem: browseList) {
			TreeNode node = new TreeNode(browseItem.getContent(),browseItem.getContent());
			node.setSize(browseItem.getSize());
			// Directories get COLLAPSED state and everything else LEAF, so only directory nodes
			// are marked as having children.
			if(browseItem.getIsDirectory()) {
				node.setState(TreeNode.State.COLLAPSED);
			}else {
				node.setState(TreeNode.State.LEAF);
			}
			// foldersOnly is optional and may be null; Boolean.TRUE.equals treats null like false
			// and avoids unboxing it. For example, with entries dir "b" and file "a", true returns
			// only "b", while null or false returns both.
			if(Boolean.TRUE.equals(foldersOnly)) {
				if(browseItem.getIsDirectory()) resultList.add(node);
			}else {
				resultList.add(node);
			}
		}
		// String.compareTo orders by character code, so the order is case-sensitive: "Zeta" sorts
		// before "alpha".
		Collections.sort(resultList,new Comparator<TreeNode>() {
			@Override
			public int compare(TreeNode arg0, TreeNode arg1) {
				return arg0.getName().compareTo(arg1.getName());
			}
		});
		return resultList;
	}
	/**
	 * The service takes collectionId last, after type and action, so the order here differs from
	 * the request parameters.
	 */
	@RequestHandlerMethod(url="nasSubclientProperties.do", requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse manageSubclientSettings(@ReqParam String serverId,@ReqParam String collectionId,@ReqParam String type,@ReqParam String action) throws Exception{
		return nasService.manageSubclientSettings(serverId,type,action,collectionId);
	}
	/**
	 * Both settings endpoints share one service call; the last argument is false here and true in
	 * the proxy variant below, and it alone tells the two updates apart.
	 */
	@RequestHandlerMethod(url="nasSCSettings.do", requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse manageNasSubclientSettings(@ReqParamObject(objectType=ObjectType.JSON) SubClientInfo subclientInfo,@ReqParam String collectionId) throws Exception{
		return nasService.updateNasSubclientSettings(subclientInfo,collectionId,false);
	}
	@RequestHandlerMethod(url="nasProxySettings.do", requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse manageNasSubclientProxySettings(@ReqParamObject(objectType=ObjectType.JSON) SubClientInfo subclientInfo,@ReqParam String collectionId) throws Exception{
		return nasService.updateNasSubclientSettings(subclientInfo,collectionId,true);
	}
	/**
	 * Requires fsSubClientProp and its backupConfiguration in the JSON, since the loop reads them
	 * without checks. Every data access node is retyped to CLIENT_ENTITY before creation, and an
	 * empty node list leaves nothing to retype.
	 */
	@RequestHandlerMethod(url="createNasSubclient.do", requestMethod=RequestMethod.POST)
	public @RespBody int createSubclient(@ReqParamObject(objectType=ObjectType.JSON) SubClientEntity subClientEntity,@ReqParamObject(objectType=ObjectType.JSON) SubClientInfo subclientInfo,@ReqParam String content,@ReqParam(required=false) Integer planId){
		for(GenericEntity node:subclientInfo.getFsSubClientProp().getBackupConfiguration().getBackupDataAccessNodes()){
			node.set_type_(EntityType.CLIENT_ENTITY);
		}
		return subclientService.createSubclient(subClientEntity,subclientInfo,content, planId);
	}
	/**
	 * Builds a distributed-apps request from integer codes. For example, clusterType 4 with
	 * requestType 1 gives UXFS and DATA_ACCESS_NODE, while clusterType 7 with requestType 2 gives
	 * WINFS and PROXY_MA_NODE.
	 */
	@RequestHandlerMethod(url="nasProxyList.do", requestMethod=RequestMethod.GET)
	public @RespBody List<ClientEntity> getNasProxyList(@ReqParam int subclientId, @ReqParam int appType, 
													@ReqParam int clusterType, @ReqParam int requestType,
													@ReqParam(required=false) Integer flags, 
													@ReqParamObject(objectType=ObjectType.JSON)ClientEntity client)throws Exception{
		GetDistributedAppsClientsRequest req = new GetDistributedAppsClientsRequest();
		req.setAppType(appType);
		if(clusterType==5){
			req.setClusterType(DistributedClusterType.WINFS);
		}
		else if(clusterType==4){
			req.setClusterType(DistributedClusterType.UXFS);	
		}
		else{
			//Assume to be Win FS, as default. 
			req.setClusterType(DistributedClusterType.WINFS);
		}
		if(requestType==2){
			req.setRequestType(DistributedClientReqType.PROXY_MA_NODE);
		}
		else{
			req.setRequestType(DistributedClientReqType.DATA_ACCESS_NODE);	
		}
		// Flags and client are optional, so they are set only when supplied and otherwise keep the
		// request's defaults.
		if(flags!=null)
			req.setFlags(flags);
		if(client!=null)
			req.setClient(client);
		GetDistributedAppsClientsResponse resp = new GetDistributedAppsClientsResponse();
		resp = nasService.getNasProxyList(req);
		// Only the client list from the service response goes back to the caller.
		return resp.getClients();
	}
	/**
	 * Passes the client id and the boolean flag straight to the client snap properties update.
	 */
	@RequestHandlerMethod(url="setSnapSettings.do", requestMethod=RequestMethod.POST)
	public @RespBody GenericEntityResponse setSnapSettings(@ReqParam int serverId, @ReqParam boolean action) throws Exception{
		return nasService.updateClientSnapProperties(serverId,action);
		
	}
	@RequestHandlerMethod(url="getPlansForNASSubClient.do", requestMethod=RequestMethod.GET)
	public @RespBody List<PlanSummary> getPlansForNAS() throws Exception{
		return nasService.getEligiblePlansForNASSubClient();
	}
	
	@RequestHandlerMethod(url="nasSnapEngines.do", requestMethod=RequestMethod.GET)
	public @RespBody List<IdName> getSnapEnginesForNAS(@ReqParam int vendorId) throws Exception{
		return nasService.getEligibleSnapEnginesForNASSubClient(vendorId);
	}
	
	/**
	 * The path defaults to two backslash characters, and user name and password default to empty
	 * strings. Automount browsing defaults to true.
	 */
	@RequestHandlerMethod(url="nsAutoMountBrowse.do", requestMethod=RequestMethod.GET)
	public @RespBody List<TreeNode> nsBrowse(@ReqParam(required=true) Integer clientId, @ReqParam(required=false, defaultVal="\\\\") String path, 
			@ReqParam(required=false) String interfacePath,
			@ReqParam(required=false) Long nasClientId, 
			@ReqParam(required=false, defaultVal="") String userName, 
			@ReqParam(required=false, defaultVal="") String password, 
			@ReqParam(required=false, defaultVal="true") Boolean enableAutoMountBrowse, 
			@ReqParam(required=false) Long subclientId,
			@ReqParam(required=false) Integer credentialId,
			@ReqParam(required=false) Integer planId,
			@ReqParam(required=false) Boolean intelliSnapEnabled,
			@ReqParam(required=false) String appTypeId ) {
		
		// The service takes planId, appTypeId and intelliSnapEnabled in that order, which differs
		// from the order of the parameters above.
		MachineBrowseResp resp = nasService.getNSAutomountBrowseResponse(clientId, path, interfacePath, nasClientId, userName, password, enableAutoMountBrowse, subclientId, credentialId,planId,appTypeId,intelliSnapEnabled);
		// The same path given to the browse is passed in to build the tree model, so node
		// positions are relative to the browsed path.
		return machineBrowseService.createTreeModel(resp,path);
	}
}
