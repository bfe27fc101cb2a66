/*
 * Keeps, for each HTTP session, a set of caches for entities read from the management server
 * through ServerBroker: clients, agents, instances, backup sets, subclients, organizations, client
 * groups, storage policies, VMs, alert data and SQL data. initCaches runs after injection. It
 * builds every cache with a load override that forms a request path, adds headers, and unwraps or
 * filters the response, and it registers the bean for refresh events. Getters map nullable Integer
 * ids to cache keys, usually 0 for null. Refresh methods invalidate entries, and refreshRequested
 * translates named UI states into those refreshes. The remaining methods skip the caches and query
 * the server on every call.
 */
package telnerex.web.entity;

import telnerex.msgs.web.Api.DBPointSolutionInfo;
import telnerex.msgs.web.Api.DBPointSolutionInfoResp;
import telnerex.msgs.web.Api.GetOrganizationPropertiesResponse;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CloudAppsClientInfo;
import telnerex.msgs.web.App.CloudAppsClientsResponse;
import telnerex.msgs.web.App.DbSubclientType;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.GetAgentPropertiesResponse;
import telnerex.msgs.web.App.GetBackupsetPropertiesResponse;
import telnerex.msgs.web.App.GetClientPropertiesResponse;
import telnerex.msgs.web.App.GetInstancePropertiesResponse;
import telnerex.msgs.web.App.GetSQLDatabasesResponse;
import telnerex.msgs.web.App.GetSQLInstancesResponse;
import telnerex.msgs.web.App.GetServerListResp;
import telnerex.msgs.web.App.GetSubClientPropertiesResponse;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.InstanceInformation;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.SQLDatabaseBaseInfo;
import telnerex.msgs.web.App.SQLInstanceDetails;
import telnerex.msgs.web.App.ServerGroup;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetClientPropertiesResponse;
import telnerex.msgs.web.App.SharepointBackupSetType;
import telnerex.msgs.web.App.SqlSubClientType;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.UserStoragePolicyMsg;
import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.App.VMStatusInfoResp;
import telnerex.msgs.web.App.VSPseudoClientInfo;
import telnerex.msgs.web.App.VSPseudoClientsResponse;
import telnerex.msgs.web.CVGui.AlertMsgsForLocaleResp;
import telnerex.msgs.web.CVGui.EntityListForAlertRule;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.TMMsg.AppTypes;
import telnerex.web.commonForAllAgents.ClientService;
import telnerex.web.commonForAllAgents.utils.AppTypesUtil;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.LoginContext;
import telnerex.web.core.cache.CVCache;
import telnerex.web.core.model.UIError;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.reportsplus.common.ReportsPlusGsonUtil;
import telnerex.web.reportsplus.service.ReportsPlusService;
import telnerex.web.users.model.PlanSummaryWrapper;
import telnerex.web.util.CacheKey;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.util.Pair;
import telnerex.web.util.refresh.RefreshEvent;
import telnerex.web.util.refresh.RefreshListener;
import telnerex.web.util.refresh.RefreshListenerRegistry;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exposed to expression language as entityCache. Because the bean is session scoped, each session
 * holds its own copies of every cache below, so one session's invalidations never touch another
 * session's data. Session-scoped beans must be Serializable so the container can passivate them.
 */
@Named("entityCache")
@SessionScoped
public class EntityServiceImpl implements EntityService, Serializable, RefreshListener{
	private Logger logger = LoggerFactory.getLogger(EntityServiceImpl.class);
	/**
	 * Client properties keyed by client id as a long. Each entry is the first ClientInfo from
	 * /Client/{id} with the response metaInfo attached. entityCache reads client display names
	 * from here.
	 */
	private CVCache<Long, ClientInfo> clients;
	private CVCache<Long, SubClientInfo> subclientDetails;
	/**
	 * Keyed by (subclient id, property level). Because the level is part of the key,
	 * refreshSubclient has to drop one entry per ListPropertyLevels constant.
	 */
	private CVCache<Pair<Long, Long>, SubClientInfo> subclientDetailsPropertyLevel;
	/**
	 * Keyed by (client id, application id). refreshSubclientsPerClient also drops the entry whose
	 * client id is 0 for the same application.
	 */
	private CVCache<Pair<Integer, Integer>, List<SubClientInfo>> subclientsPerClient;
	/**
	 * Flattened CVEntity per subclient id, built from subclientDetails and clients. It must be
	 * invalidated whenever either of those changes, which refreshSubclients and refreshClient do.
	 */
	private CVCache<Long, CVEntity> entityCache;
	private CVCache<Long, List<IDAInfo>> agentsPerClient;
	private CVCache<Pair<Integer, Integer>, List<BackupSetInfo>> backupSetsPerClient;
	private CVCache<Pair<Integer, Integer>, List<InstanceInformation>> instancesPerClient;
	/**
	 * The key never reaches the request, and the only caller uses key 2. clientGroups,
	 * storagePolicies, cappsClients and dbsInstanceList are read the same way, each through a
	 * constant key.
	 */
	private CVCache<Long, List<ClientInfo>> clientsForSummary;	
	private CVCache<Long, InstanceInformation> instanceDetails;
	private CVCache<Long, BackupSetInfo> backupSetDetails;
	private CVCache<Long, GetOrganizationPropertiesResponse> organizationDetails;
	private CVCache<Long, List<ServerGroup>> clientGroups;
	/**
	 * CacheKey pairs a group id string with a company id. The loads for this cache,
	 * fsClientsForGroup and sharepointClients read only getEntityId, so the company id separates
	 * entries without being sent to the server.
	 */
	private CVCache<CacheKey, List<ClientInfo>> clientsForGroup;
	private CVCache<CacheKey, List<ClientInfo>> fsClientsForGroup;
	/**
	 * Keyed by company id. Both getVSAClients and refreshVSAClients store a null company id as the
	 * empty string, and the key is not part of the request.
	 */
	private CVCache<String, List<VSPseudoClientInfo>> vsaClients;
	private CVCache<Long, List<CloudAppsClientInfo>> cappsClients;
	private CVCache<CacheKey, List<ClientInfo>> sharepointClients;
	/**
	 * Keyed by (alert type id, VMs-only flag). getEntityListbyAlertType turns a null alert type
	 * into 0.
	 */
	private CVCache<Pair<Long, Boolean>, List<GenericEntity>> entityListbyAlertType;
	private CVCache<Long, List<DBPointSolutionInfo>> dbsInstanceList;
	/**
	 * The key string is used verbatim as the request path, so whatever getSqlServerInstanceList
	 * receives is requested as an API path.
	 */
	private CVCache<String, List<SQLInstanceDetails>> sqlServerInstanceList;
	private CVCache<String, List<SQLInstanceDetails>> sqlServerInstanceDetailsList;
	private CVCache<String, List<SQLDatabaseBaseInfo>> sqlServerRestoreDatabaseList;
	/**
	 * Maps a file-system selector 1, 2 or 3 to the application ids that getFSClientsForClientGroup
	 * sends when client group 0 is asked for. It is filled once in initCaches.
	 */
	private Map<Integer,int[]> fsToApplicationIds = new HashMap<Integer,int[]>();
	/**
	 * Read from the servlet context attribute timeZoneList when initCaches runs and finds it
	 * unset.
	 */
	private Map<Integer, String> timezoneList;
	private CVCache<Long, List<StoragePolicyEntity>> storagePolicies;
	private CVCache<Long, List<StoragePolicyCopyInfo>> storagePolicyCopies;
	/**
	 * Keyed by ((alert type id, criteria id), locale id), matching the three values placed in the
	 * template request.
	 */
	private CVCache<Pair<Pair<Integer, Integer>, Integer>, AlertMsgsForLocaleResp> templateAndTokenList;
	private CVCache<Long, VMStatusInfoResp> userVmList;
	/**
	 * Keyed by VM guid, which the load URL-encodes before sending.
	 */
	private CVCache<String, VMStatusInfoResp> vmDetails;
	private CVCache<Long, ApplicationProp> appPropsForInstance;
	/**
	 * All server traffic in this class goes through serverBroker. Each call names the response
	 * class the body is read into.
	 */
	@Inject
	private ServerBroker serverBroker;
	@Inject
	private ReportsPlusService reportPlusService;
	@Inject
	private CVConfig cvConfig;
	@Inject
	private ClientPropertiesUtil clientPropUtil;
	@Inject
	CVSessionContext sessionContext;
	@Inject
	LoginContext loginContext;
	@Inject
	private RefreshListenerRegistry rlReg;
	/**
	 * initCaches reaches the servlet context through this request's session, and the four-argument
	 * getClientsForClientGroup reads the _cn header from it.
	 */
	@Inject
	private HttpServletRequest httpRequest;
	@Inject
	private ClientService clientService;

	/**
	 * These three methods expose the client, subclient and property-level subclient caches as maps
	 * with wildcard values. Callers can inspect keys or count entries without depending on the
	 * value types.
	 */
	public Map<Long, ?> getClientCache() {
		return clients.asMap();
	}
	public Map<Long, ?> getScCache() {
		return subclientDetails.asMap();
	}
	public Map<Pair<Long, Long>, ?> getSubClientPropertyLevelCache() {
		return subclientDetailsPropertyLevel.asMap();
	}
	
	/**
	 * Serves both the cached and the uncached VM list paths. companyId only changes the log lines;
	 * the request depends on url and status alone. Returns whatever the broker returned, which may
	 * be null on the default path.
	 */
	private VMStatusInfoResp getUserVMListsHelper(Long status, String companyId, String url) {
		RequestObject reqObj;
		if (companyId != null && !StringUtils.isEmpty(companyId)) {
			logger.debug("Request received for VM List for companyId: " + companyId);
		} else {
			logger.debug("Request received for VM List");
		}
		// These header values are sent only on the default path below, never with a
		// caller-supplied url.
		String sortingInfo = "asc:2";
		String pagingInfo = "0,10000";

		VMStatusInfoResp vmResp = null;
		// A non-blank url is treated as a ready query string. Status, paging and sorting are
		// ignored, and the result comes back unsorted. For example, url guid=abc becomes
		// /VM?guid=abc.
		if (url != null && !url.trim().equals("")) {
			url = "/VM?" + url;
			reqObj = RequestObject.get(url);
			vmResp = serverBroker.getResponse(reqObj, VMStatusInfoResp.class);
		} else {
			// The default path asks for the user's VMs with the given status and sends the fixed
			// paging and sorting headers. It then sorts the result locally.
			reqObj = RequestObject.get("/VM?forUser=true&status=" + status);
			reqObj.addCustomHeader("pagingInfo", pagingInfo);
			reqObj.addCustomHeader("sortingInfo", sortingInfo);
			vmResp = serverBroker.getResponse(reqObj, VMStatusInfoResp.class);
			if (vmResp != null) {
				// Both names are lower-cased before comparing, so "Beta" sorts after "alpha".
				// Every VM must have a non-null name. The list inside the response is sorted in
				// place, so the returned object carries the new order.
				Collections.sort(vmResp.getVmStatusInfoList(),
						new Comparator<VMStatusInfo>() {
							@Override
							public int compare(VMStatusInfo v1,
									VMStatusInfo v2) {
								return v1.getName().toLowerCase().compareTo(v2.getName().toLowerCase());
							}
						});
			}
		}
		if (companyId != null && !StringUtils.isEmpty(companyId)) {
			logger.debug("Response received for VM List for companyId: " + companyId);
		} else {
			logger.debug("Response received for VM List");
		}
		return vmResp;
	}

	@PostConstruct
	private void initCaches(){
		// The attribute is cast unchecked to a map of Integer to String. A missing attribute
		// leaves the field null.
		if(timezoneList == null){
			HttpSession session = httpRequest.getSession();
			ServletContext servletContext = session.getServletContext();
			timezoneList = (Map<Integer, String>) servletContext.getAttribute("timeZoneList");
		}

		// Selector 3 yields the single id 13, and selector 1 yields five ids.
		// getFSClientsForClientGroup strips the brackets from Arrays.toString to send them comma
		// separated.
		fsToApplicationIds.put(1, new int[] { 11, 33, 34, 42, 43 });
		fsToApplicationIds.put(2, new int[] { 17, 18, 19, 20, 21, 29, 36, 38, 63, 64, 74 });
		fsToApplicationIds.put(3, new int[] { 13 });
		
		// Registering here lets refreshRequested receive refresh events for this session's caches.
		rlReg.registerListener(this);
		// Loads one client with GET /Client/{id} and EntitySecurityData=true. It keeps only the
		// first ClientInfo and copies the response metaInfo onto it. An empty property list is
		// logged and becomes a ServerException whose message is localized with the session locale.
		clients = new CVCache<Long, ClientInfo>() {
			@Override
			public synchronized ClientInfo load(Long serverId) throws Exception {
				RequestObject req = RequestObject.get("/Client/" + serverId);
				Map<String, String> reqHeader = new HashMap<String, String>();
				reqHeader.put("EntitySecurityData", "true");
				req.setCustomHeaders(reqHeader);
				GetClientPropertiesResponse clientPropsResp = serverBroker
						.getResponse(req, GetClientPropertiesResponse.class);
				logger.debug("Received server info for server {}", serverId);
				List<ClientInfo> clientProps = clientPropsResp.getClientProperties();
				if(clientProps.size() > 0){
					ClientInfo client = clientProps.get(0);
					client.setMetaInfo(clientPropsResp.getMetaInfo());
					return client;
				}
				logger.error("Server Info empty for id {}", serverId);
				throw new ServerException(clientPropUtil.localizeWithClientBundle("error.getServerDetails", "localization.serversJs",sessionContext.getLocale()));
			}
		};
		// Same pattern for a subclient: the first entry of /Subclient/{id} plus the response
		// metaInfo. A null or empty list throws a localized ServerException.
		subclientDetails = new CVCache<Long, SubClientInfo>() {
			public synchronized SubClientInfo load(Long scId) throws Exception {
				RequestObject reqObj = RequestObject.get("/Subclient/"+ scId);
				Map<String, String> subclientReqHeaders = new HashMap<String, String>();
				subclientReqHeaders.put("EntitySecurityData", "true");
				reqObj.setCustomHeaders(subclientReqHeaders);
				GetSubClientPropertiesResponse scPropsResp = serverBroker.getResponse(reqObj,
						GetSubClientPropertiesResponse.class);
				logger.debug("Received collection for id {}", scId);
				List<SubClientInfo> scPropsList = scPropsResp
					    .getSubClientProperties();
				if(scPropsList != null &&!scPropsList.isEmpty()){
					SubClientInfo subclientInfo = scPropsList.get(0);
					subclientInfo.setMetaInfo(scPropsResp.getMetaInfo());
					return subclientInfo;
				}
				logger.error("Collection Info empty for id {}", scId);
				throw new ServerException(clientPropUtil.localizeWithClientBundle("error.getCollectionDetails", "localization.serversJs",sessionContext.getLocale()));
			}
		};
		
		// Fetches a subclient at the property level held in the second half of the key, sent as
		// filterOptions/propertyLevel. Unlike subclientDetails, it sends no EntitySecurityData
		// header and does not attach metaInfo.
		subclientDetailsPropertyLevel = new CVCache<Pair<Long, Long>, SubClientInfo>() {
			public synchronized SubClientInfo load(Pair<Long, Long> subclient) throws Exception {
				GetSubClientPropertiesResponse scPropsResp = serverBroker.getResponse(RequestObject.get("/Subclient/"+ subclient.getFirst()+"?filterOptions/propertyLevel="+subclient.getSecond()),
						GetSubClientPropertiesResponse.class);
				logger.debug("Received collection for id {}", subclient.getFirst());
				List<SubClientInfo> scPropsList = scPropsResp
					    .getSubClientProperties();
				if(scPropsList != null &&!scPropsList.isEmpty()){
					return scPropsList.get(0);
				}
				logger.error("Collection Info empty for id {}", subclient.getFirst());
				throw new ServerException(clientPropUtil.localizeWithClientBundle("error.getCollectionDetails", "localization.serversJs",sessionContext.getLocale()));
			}
		};
				
		subclientsPerClient = new CVCache<Pair<Integer, Integer>, List<SubClientInfo>>(){
			@Override
			public synchronized List<SubClientInfo> load(Pair<Integer, Integer> clientApp) throws Exception{
				// Delegates to the uncached three-argument getSubclientsForClient at property
				// level 20. That method returns an empty list rather than throwing when nothing is
				// found.
				return getSubclientsForClient(clientApp.getFirst(), clientApp.getSecond(), 20);

			}
		};
		
		entityCache = new CVCache<Long, CVEntity>(){
			@Override
			public CVEntity load(Long scId) throws Exception{
				SubClientInfo sc = subclientDetails.get(scId);
				SubClientEntity scEntity = sc.getSubClientEntity();
				return new CVEntity.Builder()
						 .withSubclientId(scEntity.getSubclientId())
						 .withSubclientName(scEntity.getSubclientName())
						 .withClientId(scEntity.getClientId())
						 .withBackupsetId(scEntity.getBackupsetId())
						 .withBackupsetName(scEntity.getBackupsetName())
						 .withInstanceId(scEntity.getInstanceId())
						 .withClientName(scEntity.getClientName())
						 .withApplicationName(scEntity.getAppName())
						 .withDisplayClientName(clients.get((long)scEntity.getClientId()).getClient().getDisplayName())
						 .withAppTypeId(scEntity.getApplicationId())
						 .build();
			}
		};
		
		agentsPerClient = new CVCache<Long, List<IDAInfo>>(){
			@Override
			public synchronized List<IDAInfo> load(Long clientId) throws Exception{
				// Requests agents at property level 20 with EntitySecurityData. The response must
				// be non-null and free of errors before any agent is kept.
				RequestObject agentReq = RequestObject.get("/Agent?clientId="+clientId+"&propertyLevel=20");
				Map<String, String> customHeaders = new HashMap<String, String>();
				customHeaders.put("EntitySecurityData", "true");
				agentReq.setCustomHeaders(customHeaders);
				GetAgentPropertiesResponse agentPropsResp = serverBroker.getResponse(agentReq, GetAgentPropertiesResponse.class);
				logger.debug("Response received for agents list");
				if(agentPropsResp != null && agentPropsResp.getErrors().isEmpty()){
					List<IDAInfo> agentProps = new ArrayList<IDAInfo>();
					if(!agentPropsResp.getAgentProperties(true).isEmpty()){
						logger.debug("Agents found for client {}", clientId);
						for(IDAInfo agentInfo : agentPropsResp.getAgentProperties(true)){
							//Only take agents that are in the list
							int applicationId = agentInfo.getIdaEntity().getApplicationId();
							// Allow-list of application ids and AppTypesUtil groups; any other
							// agent is dropped. Id 5 passes only while
							// cvConfig.showSybaseServers() is true at load time, so a changed
							// setting shows up only after the client's entry is invalidated.
							if(
								AppTypesUtil.isFileSystemAgent(applicationId) ||
								AppTypesUtil.isNASAgent(applicationId) ||
								applicationId == 81 ||
								applicationId == 106 ||
								applicationId == 22 ||
								applicationId == 80 ||
								applicationId == 135 ||
								applicationId == 3 ||
								AppTypesUtil.isDB2AppType(applicationId) ||
								applicationId == 125 ||
								applicationId == 104 ||
								(cvConfig.showSybaseServers() && applicationId == 5) || 
								applicationId == 134 ||
								applicationId == 137 ||
								applicationId == 53 ||
								applicationId == 41 ||
								AppTypesUtil.isAzureADApp(applicationId) ||
								applicationId == 78 ||
								applicationId == 64
							  ){
									agentInfo.setMetaInfo(agentPropsResp.getMetaInfo());
									agentProps.add(agentInfo);
							  }
						}
						// A response whose agents are all filtered out still returns this list,
						// empty.
						return agentProps;
					}
				}
				// Reached on a null or error response, or when the server lists no agents. Callers
				// then get an empty list, never an exception.
				logger.warn("No Agents found for client {}", clientId);
				return new ArrayList<IDAInfo>();
			}
		};
		
		backupSetsPerClient = new CVCache<Pair<Integer, Integer>, List<BackupSetInfo>>(){
			@Override
			public synchronized List<BackupSetInfo> load(
					Pair<Integer, Integer> clientApp) throws Exception {
				Integer clientId = clientApp.getFirst();
				Integer applicationId = clientApp.getSecond();
				GetBackupsetPropertiesResponse backupSetPropsResp;
				
				// There are three request shapes by application id. 64 asks for basic properties
				// without an instance. 78 and Azure AD apps send only client and application. All
				// other apps pin instanceId=1 and basic properties.
				if ( applicationId == 64){
					backupSetPropsResp = serverBroker.getResponse(RequestObject.get("/Backupset?clientId="+clientId+"&applicationId="+applicationId+"&propertyLevel="+ListPropertyLevels.BasicProperties.getEnumValue()), GetBackupsetPropertiesResponse.class);
				}else if(applicationId ==78 || AppTypesUtil.isAzureADApp(applicationId)){
					backupSetPropsResp = serverBroker.getResponse(RequestObject.get("/Backupset?clientId="+clientId+"&applicationId="+applicationId), GetBackupsetPropertiesResponse.class);
				}
				else{
					backupSetPropsResp = serverBroker.getResponse(RequestObject.get("/Backupset?clientId="+clientId+"&applicationId="+applicationId+"&instanceId=1"+"&propertyLevel="+ListPropertyLevels.BasicProperties.getEnumValue()), GetBackupsetPropertiesResponse.class);
				}
				logger.debug("Response received for backupsets list");
				if(backupSetPropsResp != null && backupSetPropsResp.getErrors().isEmpty()){
					List<BackupSetInfo> backupSetProps = null;
					backupSetProps = backupSetPropsResp.getBackupsetProperties();
					if (backupSetProps.size() > 0)
					{
						// For application 78, only backup sets whose SharePoint type is DATABASE,
						// DOCUMENT or OFFICE365 are kept. For example, three sets of types
						// DATABASE, another type and OFFICE365 leave two.
						if (applicationId == 78) {
							List<BackupSetInfo> listOfBackupSets = new ArrayList<BackupSetInfo>(
									backupSetPropsResp.getBackupsetProperties().size());
							for (BackupSetInfo backupSetInformation : backupSetProps) {
								if (backupSetInformation
										.getSharepointBackupSet().getSharepointBackupSetType() == SharepointBackupSetType.DATABASE
										|| backupSetInformation
												.getSharepointBackupSet()
												.getSharepointBackupSetType() == SharepointBackupSetType.DOCUMENT
										|| backupSetInformation
												.getSharepointBackupSet()
												.getSharepointBackupSetType() == SharepointBackupSetType.OFFICE365) {
									listOfBackupSets.add(backupSetInformation);
								}
							}
							backupSetProps = listOfBackupSets;
						}
					}
					
					// When filtering leaves nothing, control falls through to the warning below
					// and a new empty list is returned.
					if(!backupSetProps.isEmpty()){
						logger.debug("BackupSets found for client {}", clientApp.getFirst());
						return backupSetProps;
					}
				}
				logger.warn("No BackupSets found for client {}", clientApp.getFirst());
				return new ArrayList<BackupSetInfo>();
			}
		};
		
		instancesPerClient = new CVCache<Pair<Integer, Integer>, List<InstanceInformation>>(){
			@Override
			public synchronized List<InstanceInformation> load(
					Pair<Integer, Integer> clientApp) throws Exception {
				Integer clientId = clientApp.getFirst();
				Integer applicationId = clientApp.getSecond();
				GetInstancePropertiesResponse instancePropsResp;
				// Application 81 adds the basic property level; every other application leaves the
				// level to the server's default.
				if (applicationId == 81){
					instancePropsResp = serverBroker.getResponse(RequestObject.get("/Instance?clientId="+clientId+"&applicationId="+applicationId+"&propertyLevel="+ListPropertyLevels.BasicProperties.getEnumValue()), GetInstancePropertiesResponse.class);
				}else{
					instancePropsResp = serverBroker.getResponse(RequestObject.get("/Instance?clientId="+clientId+"&applicationId="+applicationId), GetInstancePropertiesResponse.class);
				}
				logger.debug("Response received for instances list");
				if(instancePropsResp != null && instancePropsResp.getErrors().isEmpty()){
					List<InstanceInformation> instances = instancePropsResp.getInstanceProperties(true);
					if (!instances.isEmpty()) {
						// For application 22, instances whose Oracle instance reports
						// getIsOnDemand() true are removed before returning. Other applications
						// get the full list.
						if (applicationId == 22) {
							List<InstanceInformation> listOfInstance = new ArrayList<InstanceInformation>(
									instances.size());
							for (InstanceInformation instanceInformation : instances) {
								if (!instanceInformation.getOracleInstance()
										.getIsOnDemand())
									listOfInstance.add(instanceInformation);
							}
							instances = listOfInstance;
						}
						logger.debug("Instances found for client {}", clientId);
						return instances;
					}
				}
				logger.warn("No instances found for client {}", clientId);
				return new ArrayList<InstanceInformation>();
			}
		};
		
		instanceDetails = new CVCache<Long, InstanceInformation>(){
			@Override
			public synchronized InstanceInformation load(Long instanceId) throws Exception {
				// Instance details use property level 30 plus EntitySecurityData. A null, error or
				// empty response throws a ServerException with an unlocalized message naming the
				// id.
				RequestObject reqHolder = RequestObject.get("/Instance/"+instanceId+"?propertyLevel=30");
				Map<String, String> instanceDetailsReqHeader = new HashMap<String, String>();
				instanceDetailsReqHeader.put("EntitySecurityData", "true");
				reqHolder.setCustomHeaders(instanceDetailsReqHeader);
				GetInstancePropertiesResponse instancePropsResp = serverBroker.getResponse(reqHolder, GetInstancePropertiesResponse.class);
				logger.debug("Received instance for id {}",instanceId);
				if(instancePropsResp != null && instancePropsResp.getErrors().isEmpty()){
					List<InstanceInformation> instanceProps = instancePropsResp.getInstanceProperties(true);
					if(!instanceProps.isEmpty()){
						InstanceInformation instanceInformation = instanceProps.get(0) ;
						instanceInformation.setMetaInfo(instancePropsResp.getMetaInfo());
						return instanceInformation;
						
					}
				}
				logger.error("Instance Info empty for instance {}",instanceId);
				throw new ServerException("Instance Info empty for instance " + instanceId);
			}
		};
		
		backupSetDetails = new CVCache<Long, BackupSetInfo>(){
			@Override
			public synchronized BackupSetInfo load(Long backupsetId) throws Exception {
				// Same shape as instanceDetails, for one backup set: the first entry gets the
				// response metaInfo, and anything else throws an unlocalized ServerException.
				RequestObject reqHolder = RequestObject.get("/Backupset/"+backupsetId);
				Map<String, String> backupSetDetailsReqHeader = new HashMap<String, String>();
				backupSetDetailsReqHeader.put("EntitySecurityData", "true");
				reqHolder.setCustomHeaders(backupSetDetailsReqHeader);
				GetBackupsetPropertiesResponse backupSetPropsResp = serverBroker.getResponse(reqHolder, GetBackupsetPropertiesResponse.class);
				logger.debug("Received backupset for id {}",backupsetId);
				if(backupSetPropsResp != null && backupSetPropsResp.getErrors().isEmpty()){
					List<BackupSetInfo> backupSetProps = backupSetPropsResp.getBackupsetProperties(true);
					if(!backupSetProps.isEmpty()){
						BackupSetInfo backupSetInfo = backupSetProps.get(0);
						backupSetInfo.setMetaInfo(backupSetPropsResp.getMetaInfo());
						return backupSetInfo;
					}
				}
				logger.error("Backupset Info empty for backupset {}",backupsetId);
				throw new ServerException("Backupset Info empty for backupset " + backupsetId);
			}
		};
		
		organizationDetails = new CVCache<Long, GetOrganizationPropertiesResponse>(){
			@Override
			public synchronized GetOrganizationPropertiesResponse load(Long orgId) throws Exception{
				// An id of 0 is replaced by the logged-in user's organization for the request, but
				// the entry stays cached under key 0. Refreshing with any organization id also
				// clears the entry fetched as 0.
				if (orgId == 0)
				{
					orgId = (long) loginContext.getOrganizationId();
				}
				String url ="organization/"+orgId;
				if (orgId != null) {
					url = url + "?propertyLevel=" + ListPropertyLevels.ExtentedProperties;
				}
				RequestObject reqObj = RequestObject.get(url);
				// Sends the session's operatorCompanyId header when one is set, alongside
				// EntitySecurityData.
				Map<String,String> reqHeader = new HashMap<String,String>();
				reqHeader.put("EntitySecurityData", "true");
				//Adding the operatorCompany Id to the header
				if(sessionContext.getOperatorCompanyId()!=null && !StringUtils.isEmpty(sessionContext.getOperatorCompanyId()))
					reqHeader.put("operatorCompanyId", sessionContext.getOperatorCompanyId());
				reqObj.setCustomHeaders(reqHeader);
				GetOrganizationPropertiesResponse response = serverBroker.getResponse(reqObj, GetOrganizationPropertiesResponse.class);
				logger.debug("Received corganization response for id {}",orgId);
				// Success means a non-null response whose error message is empty. Anything else is
				// logged and thrown as a ServerException.
				if(response != null &&  response.getError().getErrorMessage().isEmpty() ){
					
					// Each PlanSummary is replaced by a PlanSummaryWrapper around it. Generics
					// keep a List<PlanSummaryWrapper> from being used as a List<PlanSummary>. The
					// wrappers are therefore copied into a new list typed as the base class before
					// being set back on the organization info.
					List<PlanSummaryWrapper> planSummaryWrapperList = response.getOrganizationInfo().getPlanDetails().stream().collect(Collectors.mapping(planObj -> new PlanSummaryWrapper(planObj), Collectors.toList()));
					List<PlanSummary> planSummaryList = new ArrayList<>();
					planSummaryList.addAll(planSummaryWrapperList);
					response.getOrganizationInfo().setPlanDetails(planSummaryList);
					return response;
				}
				logger.error("Orngainization Info empty for organizationId "+orgId);
				throw new ServerException("Orngainization Info empty for organizationId "+orgId);
			}
			
		};
		
		clientsForSummary = new CVCache<Long, List<ClientInfo>>(){
			@Override
			public synchronized List<ClientInfo> load(Long commcellId) throws Exception{
				// Fetches every client with version, OS and agent lists at the full property
				// level. The commcell id key is ignored.
				String url = "/client?allEntities=true&versionInfo=true&osInfo=true&idaList=true&propertyLevel=AllProperties";
	
				GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url), GetClientPropertiesResponse.class);
				logger.debug("Response received for client list");
				return clientResp.getClientProperties();
			}
		};
		
		userVmList = new CVCache<Long, VMStatusInfoResp>(){
			@Override
			public synchronized VMStatusInfoResp load(Long vmStatus)
					throws Exception {
				// Only the default path of the helper is cached here, keyed by status.
				// getUserVmList calls the helper directly whenever a company id or url is given.
				return getUserVMListsHelper(vmStatus, null, null);
			}
		};
		vmDetails = new CVCache<String, VMStatusInfoResp>(){
			@Override
			public synchronized VMStatusInfoResp load(String vmGuid)
					throws Exception {
				RequestObject object = null;
				try {
					// The guid is URL-encoded as UTF-8. Every Java platform must support UTF-8, so
					// the catch branch exists only to satisfy the checked exception.
					object = RequestObject.get("/VM?guid="+URLEncoder.encode(vmGuid,"UTF-8"));
				}  catch (UnsupportedEncodingException e) {
					throw new ServerException(clientPropUtil.localizeWithClientBundle("vm.detail", "localization.errorMap",sessionContext.getLocale()));
				}
				VMStatusInfoResp response = serverBroker.getResponse(object, VMStatusInfoResp.class);
				// Any non-zero error code becomes a ServerException. Code 101 gets the localized
				// vm.detail text, and every other code keeps the server's message. For example,
				// code 7 with message "busy" throws "busy".
				if(response.getErrorCode()!=0){
					UIError uiError = new UIError() {
						@Override
						public String getErrorMessage() {
							// errorCode and errorMessage here are the UIError fields filled by the
							// two setters right after construction, before getErrorMessage is
							// called.
							switch (errorCode) {
								case 101:
									return getErrorMessage("vm.detail", null, sessionContext.getLocale());
								default:
									return errorMessage;
							}
						}
					};
					uiError.setErrorCode(response.getErrorCode());
					uiError.setErrorMessage(response.getErrorMessage());
					throw new ServerException(uiError.getErrorMessage(),true);
				}
				return response;
			}
		};
		
		clientPropUtil.localizeWithClientBundle("All_Clients", "localization.clients",sessionContext.getLocale());
		
		clientGroups = new CVCache<Long, List<ServerGroup>>(){
			@Override
			public synchronized List<ServerGroup> load(Long commcellId) throws Exception{
						
				// Copies the server's groups into a new list. A null response throws a
				// ServerException rather than returning an empty list.
				GetServerListResp serverListResp = serverBroker.getResponse(RequestObject.get("/ClientGroup"), GetServerListResp.class);
				logger.debug("Received client groups info");
				List<ServerGroup> groups = new ArrayList<ServerGroup>();
				if(serverListResp != null){
					groups.addAll(serverListResp.getGroups());
					return groups;
				}
				logger.error("No client groups returned");
				throw new ServerException("No client groups returned");
			}
		};
		
		storagePolicies = new CVCache<Long, List<StoragePolicyEntity>>(){
			@Override
			public synchronized List<StoragePolicyEntity> load(Long commcellId) throws Exception{
						
				// Requests every storage policy with getAll=true. A null response throws a
				// localized ServerException.
				UserStoragePolicyMsg respMsg = serverBroker.getResponse(RequestObject.get("/storagePolicy?getAll=true"), UserStoragePolicyMsg.class);
				logger.debug("Received storage policies list");
				List<StoragePolicyEntity> storagePoliciesList = new ArrayList<StoragePolicyEntity>();
				if(respMsg != null){
					storagePoliciesList.addAll(respMsg.getPolicies());
					return storagePoliciesList;
				}
				logger.error("No storage policies returned");
				throw new ServerException(clientPropUtil.localizeWithClientBundle("error.storagePolicies", "localization.storage",sessionContext.getLocale()));
			}
		};
		
		storagePolicyCopies = new CVCache<Long, List<StoragePolicyCopyInfo>>(){
			@Override
			public synchronized List<StoragePolicyCopyInfo> load(Long storagePolicyId) throws Exception{
						
				// Keeps only the copy list of the given policy, copied into a new list. A null
				// response throws a localized ServerException.
				StoragePolicyInfoResp respMsg = serverBroker.getResponse(RequestObject.get("/storagePolicy/"+storagePolicyId), StoragePolicyInfoResp.class);
				logger.debug("Received storage policy info");
				List<StoragePolicyCopyInfo> storagePolicyCopyList = new ArrayList<StoragePolicyCopyInfo>();
				if(respMsg != null){
					storagePolicyCopyList.addAll(respMsg.getCopy());
					return storagePolicyCopyList;
				}
				logger.error("No storage policy info returned");
				throw new ServerException(clientPropUtil.localizeWithClientBundle("error.storagePolicyInfo", "localization.storage",sessionContext.getLocale()));
			}
		};

		clientsForGroup = new CVCache<CacheKey, List<ClientInfo>>(){
			@Override
			public synchronized List<ClientInfo> load(CacheKey key) throws Exception{
				// The group id comes from the key's entity id string; Long.valueOf throws
				// NumberFormatException for a non-numeric id. Id 0 lists all clients; any other id
				// lists only that group's. Both forms include hidden clients and are sent with the
				// mode EdgeMode header.
				Long clientGroupId = Long.valueOf(key.getEntityId());			
				String url = "";
				if(clientGroupId.equals(0l))
				{
					url = "/client?propertylevel=10&Hiddenclients=true";
				}
				else
				{
					url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&Hiddenclients=true";
				}
				
				GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
				logger.debug("Response received for client list of client group "+clientGroupId);
				return clientResp.getClientProperties();
			}
		};
		
		// Loads file-system clients for the key's group. The request asks for non-hidden clients
		// of the file-system app group with laptop and dummy clients hidden, and is sent with mode
		// EdgeMode.
		fsClientsForGroup = new CVCache<CacheKey, List<ClientInfo>>(){
			@Override
			public synchronized List<ClientInfo> load(CacheKey key) throws Exception{
				Long clientGroupId = Long.valueOf(key.getEntityId());			
				String url = "";
				if(clientGroupId.equals("0"))
				{
					url = "/client?propertylevel=10&Hiddenclients=false&appGroupId="+AppTypes.APPGRP_FileSystemIDA.getAppGroup()+"&hideLaptopAndDummyClients=true";
				}
				else
				{
					url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&Hiddenclients=false&appGroupId="+AppTypes.APPGRP_FileSystemIDA.getAppGroup()+"&hideLaptopAndDummyClients=true";
				}
				
				GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
				logger.debug("Response received for client list of client group "+clientGroupId);
				return clientResp.getClientProperties();
			}
		};
		
		// Lists VS pseudo clients. The company id key is not part of the request, so every key is
		// filled with the server's full list as of its load time.
		vsaClients = new CVCache<String, List<VSPseudoClientInfo>>(){
			@Override
			public synchronized List<VSPseudoClientInfo> load(String companyId) throws Exception{
				String url = "/Client?PseudoClientType=VSPseudo";
	
				VSPseudoClientsResponse pseudoClientResp = serverBroker.getResponse(RequestObject.get(url), VSPseudoClientsResponse.class);
				logger.debug("Response received for client list");
				return pseudoClientResp.getVSPseudoClientsList();
			}
		};
		
		// Lists cloud apps pseudo clients. The key is ignored, and both the getter and
		// refreshCAppsClients use key 2.
		cappsClients = new CVCache<Long, List<CloudAppsClientInfo>>(){
			@Override
			public synchronized List<CloudAppsClientInfo> load(Long commcellId) throws Exception{
				String url = "/Client?PseudoClientType=CloudApps";
	
				CloudAppsClientsResponse pseudoClientResp = serverBroker.getResponse(RequestObject.get(url), CloudAppsClientsResponse.class);
				logger.debug("Response received for client list");
				return pseudoClientResp.getCloudAppsClientsList();
			}
		};
		// Loads clients of the SharePoint document app group for the key's group, non-hidden only,
		// with mode EdgeMode. This load is not synchronized, unlike its neighbours.
		sharepointClients = new CVCache<CacheKey, List<ClientInfo>>(){
			@Override
			public List<ClientInfo> load(CacheKey key) throws Exception{
				Long clientGroupId = Long.valueOf(key.getEntityId());
				String url = "";
				if(clientGroupId.equals("0"))
				{
					url = "/client?propertylevel=10&Hiddenclients=false&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
				}
				else 
				{
					url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&Hiddenclients=false&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
				}
				
				GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
				logger.debug("Response received for client list");
				return clientResp.getClientProperties();
			}
		};
		entityListbyAlertType = new CVCache<Pair<Long, Boolean>, List<GenericEntity>>(){
			@Override
			public synchronized List<GenericEntity> load(Pair<Long, Boolean> alert) throws Exception{
				Long alertType = alert.getFirst();
				Boolean isVM = alert.getSecond();
				// showVMsOnly carries the Boolean half of the key as "true" or "false".
				String alertsReqURL = "AlertRule/EntityList/AlertType/"+alertType+ "?showVMsOnly=" + Boolean.toString(isVM);

				RequestObject reqHolder = RequestObject.get(alertsReqURL);
				EntityListForAlertRule resp = serverBroker.getResponse(reqHolder, EntityListForAlertRule.class);
				logger.debug("Response received for getEntityListForAlertType");
				// Entities are returned only when the error code is 0 and the list is non-empty.
				// Otherwise a warning is logged and an empty list is returned.
				if(resp != null && resp.getErrorResp().getErrorCode() == 0){
					List<GenericEntity> entityList = resp.getAssociations();
					if(!entityList.isEmpty()){
						return entityList;
					}
				}
					logger.warn("No Entities found for the alertType {}", alertType);
					return new ArrayList<GenericEntity>();
				}
			};
			
			templateAndTokenList = new CVCache<Pair<Pair<Integer, Integer>, Integer>, AlertMsgsForLocaleResp>(){
				@Override
				public synchronized AlertMsgsForLocaleResp load(Pair<Pair<Integer, Integer>, Integer> alert) throws Exception{
					Integer alertTypeId = alert.getFirst().getFirst();
					Integer alertCriteriaId = alert.getFirst().getSecond();
					Integer localeId = alert.getSecond();
					// queryId is always 0. The response is returned as received, with no error
					// check.
					String alertsReqURL = "AlertRule/Template/"+alertTypeId+"?Locale="+localeId+"&queryId=0&criteriaid="+alertCriteriaId;

					RequestObject reqHolder = RequestObject.get(alertsReqURL);
					AlertMsgsForLocaleResp resp = serverBroker.getResponse(reqHolder, AlertMsgsForLocaleResp.class);
					logger.debug("Response received for templateAndTokensbyAlertType");
					return resp;
				}
			};
		
		dbsInstanceList = new CVCache<Long, List<DBPointSolutionInfo>>(){			
			@Override
			public synchronized List<DBPointSolutionInfo> load(Long commCellId) throws Exception{
				logger.debug("Request received for DB Instances list");
				// The commcell id key is ignored, and both DB instance getters use key 2. A null
				// response or a non-zero error code yields an empty list.
				String apiURL = "/Instance/PointSolution";
				RequestObject reqHolder = RequestObject.get(apiURL);
				DBPointSolutionInfoResp resp = serverBroker.getResponse(reqHolder, DBPointSolutionInfoResp.class);
				if(resp != null && resp.getError().getErrorCode() == 0){
					logger.debug("Response received for DB Instances list size is : " + resp.getDbSolutionInfo().size());
					return resp.getDbSolutionInfo();
				}
				logger.warn("No Instances found");
				return new ArrayList<DBPointSolutionInfo>();
			}
		};
		
		sqlServerInstanceList = new CVCache<String, List<SQLInstanceDetails>>() {
			@Override
			public synchronized List<SQLInstanceDetails> load(String apiUrl) throws Exception {
				  logger.debug("Request received for Sql server Instances list");
			      RequestObject reqHolder = RequestObject.get(apiUrl);
			      GetSQLInstancesResponse resp = serverBroker.getResponse(reqHolder, GetSQLInstancesResponse.class);
			      // A null response or a null instance list yields an empty list instead of an
			      // exception.
			      if(resp != null && resp.getSqlInstance(false) != null) {
			    	  logger.debug("Response received for Sql server Instances list size is : " + resp.getSqlInstance(false).size());
			         return resp.getSqlInstance(false);
			      } else {
			    	  logger.warn("No Instances found");
				     return new ArrayList<SQLInstanceDetails>();
			      }
			   }
			};
			
		sqlServerInstanceDetailsList = new CVCache<String, List<SQLInstanceDetails>>(){			
			@Override
			public synchronized List<SQLInstanceDetails> load(String instanceId) throws Exception{
				logger.debug("Request received for Sql server Instances list");
				// Details for one instance at property level 20, with the instance id string
				// placed in the path.
				String apiURL = "/sql/instance/"+instanceId+"?propertyLevel=20";
				RequestObject reqHolder = RequestObject.get(apiURL);
				GetSQLInstancesResponse resp = serverBroker.getResponse(reqHolder, GetSQLInstancesResponse.class);
				if(resp != null && resp.getSqlInstance(false) != null){
					logger.debug("Response received for Sql server Instances list size is : " + resp.getSqlInstance(false).size());
					return resp.getSqlInstance(false);
				}
				logger.warn("No Instances found");
				return new ArrayList<SQLInstanceDetails>();
			}
		};
		
		sqlServerRestoreDatabaseList = new CVCache<String, List<SQLDatabaseBaseInfo>>(){			
			@Override
			public synchronized List<SQLDatabaseBaseInfo> load(String instanceId) throws Exception{
				logger.debug("Request received for Sql server restore databases list");
				// Lists the databases of one instance, passed as the instance query parameter. A
				// null response or list yields an empty list.
				String apiURL = "/sql/databases?instance="+instanceId;
				RequestObject reqHolder = RequestObject.get(apiURL);
				GetSQLDatabasesResponse resp = serverBroker.getResponse(reqHolder, GetSQLDatabasesResponse.class);
				if(resp != null && resp.getSqlDatabase(false) != null){
					logger.debug("Response received for Sql server restore databases list size is : " + resp.getSqlDatabase(false).size());
					return resp.getSqlDatabase(false);
				}
				logger.warn("No Databases found");
				return new ArrayList<SQLDatabaseBaseInfo>();
			}
		};
		
		appPropsForInstance = new CVCache<Long, ApplicationProp>() {
			@Override
			public synchronized ApplicationProp load(Long instanceId) throws Exception {
				logger.debug("Request received for app properties for instanceId : " + instanceId);
				// The path has no leading slash, and the response is returned without any error
				// check.
				RequestObject reqHolder = RequestObject.get("Application/" + instanceId);
				return serverBroker.getResponse(reqHolder, ApplicationProp.class);
			 }
		  };
		
	}
	
	/**
	 * Builds a flat GenericEntity for a node from the cached instance, backup set or subclient.
	 * nodeType must be the exact name of an EntityType constant, or valueOf throws
	 * IllegalArgumentException.
	 */
	@Override
	public GenericEntity getNodeEntity(String nodeType, int entityId){

		GenericEntity entity = new GenericEntity();
		EntityType entityType = EntityType.valueOf(nodeType);
		// Only the three listed entity types are filled. Any other EntityType returns the empty
		// GenericEntity created above.
		switch(entityType){
			case INSTANCE_ENTITY :
				// The instance and backup set lookups let cache exceptions propagate, while the
				// subclient case below catches them.
				InstanceInformation instInfo = getInstanceForId(entityId);
				entity.setClientId(instInfo.getInstance().getClientId());
				entity.setClientName(instInfo.getInstance().getClientName());
				// The display name falls back to the client name when getDisplayName(false) is
				// null or empty. The value actually set comes from getDisplayName().
				if(instInfo.getInstance().getDisplayName(false)!= null && !instInfo.getInstance().getDisplayName(false).isEmpty()){
					entity.setDisplayName(instInfo.getInstance().getDisplayName());
				}else{
					entity.setDisplayName(instInfo.getInstance().getClientName());
				}
				entity.setInstanceId(instInfo.getInstance().getInstanceId());
				entity.setInstanceName(instInfo.getInstance().getInstanceName());
				entity.setApplicationId(instInfo.getInstance().getApplicationId());
				entity.setAppName(instInfo.getInstance().getAppName());
			break;
		
			case BACKUPSET_ENTITY :
				BackupSetInfo backupSetInfo = getBackupSetForId(entityId);
				entity.setClientId(backupSetInfo.getBackupSetEntity().getClientId());
				entity.setClientName(backupSetInfo.getBackupSetEntity().getClientName());
				if(backupSetInfo.getBackupSetEntity().getDisplayName(false)!= null && !backupSetInfo.getBackupSetEntity().getDisplayName(false).isEmpty()){
					entity.setDisplayName(backupSetInfo.getBackupSetEntity().getDisplayName());
				}else{
					entity.setDisplayName(backupSetInfo.getBackupSetEntity().getClientName());
				}
				entity.setBackupsetId(backupSetInfo.getBackupSetEntity().getBackupsetId());
				entity.setBackupsetName(backupSetInfo.getBackupSetEntity().getBackupsetName());
				entity.setApplicationId(backupSetInfo.getBackupSetEntity().getApplicationId());
				entity.setAppName(backupSetInfo.getBackupSetEntity().getAppName());
				entity.setInstanceId(backupSetInfo.getBackupSetEntity().getInstanceId());
				entity.setInstanceName(backupSetInfo.getBackupSetEntity().getInstanceName());
			break;
			
			case SUBCLIENT_ENTITY :
				// Any failure is logged at debug level. A failed lookup returns the entity with no
				// fields set, and a null subclient does the same.
				try{
					SubClientInfo subInfo = getSubclientForId(entityId);
					if(subInfo != null){
						entity.setClientId(subInfo.getSubClientEntity().getClientId());
						entity.setClientName(subInfo.getSubClientEntity().getClientName());
						if(subInfo.getSubClientEntity().getDisplayName(false) != null && !subInfo.getSubClientEntity().getDisplayName(false).isEmpty()){
							entity.setDisplayName(subInfo.getSubClientEntity().getDisplayName());
						}else{
							entity.setDisplayName(subInfo.getSubClientEntity().getClientName());
						}
						entity.setInstanceId(subInfo.getSubClientEntity().getInstanceId());
						entity.setInstanceName(subInfo.getSubClientEntity().getInstanceName());
						entity.setApplicationId(subInfo.getSubClientEntity().getApplicationId());
						entity.setAppName(subInfo.getSubClientEntity().getAppName());
						entity.setBackupsetId(subInfo.getSubClientEntity().getBackupsetId());
						entity.setBackupsetName(subInfo.getSubClientEntity().getBackupsetName());
						entity.setSubclientId(subInfo.getSubClientEntity().getSubclientId());
						entity.setSubclientName(subInfo.getSubClientEntity().getSubclientName());
					}
				}catch(Exception e){
					logger.debug("Failed to get subclient entity " + e);
				}
			break;
		}
		return entity;
	}
	
	@Override
	public synchronized List<SubClientInfo> getSubclientsForClient(Integer clientId, Integer applicationId){
		// This is the cached counterpart of the three-argument overload, always at property level
		// 20.
		Pair<Integer, Integer> clientApp = new Pair<Integer, Integer>(clientId, applicationId);
		return subclientsPerClient.getUnchecked(clientApp);
	}
	
	@Override
	public synchronized SubClientInfo getSubclientForId(Integer scId){
		// A null id becomes key 0, which the load sends as /Subclient/0.
		return subclientDetails.getUnchecked(scId != null?scId.longValue():0);
	}
	
	@Override
	public synchronized SubClientInfo getSubClientDetailsWithPropertyLevel(Integer scId,Integer propertyLevel){
		// A null subclient id becomes 0 and a null property level becomes 30 in the key.
		return subclientDetailsPropertyLevel.getUnchecked(new Pair<Long,Long>((scId != null?scId.longValue():0),(propertyLevel != null?propertyLevel.longValue():30L)));
	}
	
	@Override
	public synchronized ClientInfo getClientForId(Integer serverId){
		// A null id becomes key 0, which the load requests as /Client/0.
		return clients.getUnchecked(serverId != null?serverId.longValue():0);
	}
	
	
	@Override
	public synchronized void refreshClients(){
		// Client changes invalidate the subclient caches too, since entityCache copies client
		// display names.
		clients.invalidateAll();
		refreshSubclients();
	}
	
	@Override
	public synchronized void refreshDBInstances(){
		dbsInstanceList.invalidateAll();
	}
	
	@Override
	public synchronized void refreshSubclients(){
		// Clears subclient details, per-client lists and entities, but leaves
		// subclientDetailsPropertyLevel untouched.
		subclientDetails.invalidateAll();
		subclientsPerClient.invalidateAll();
		entityCache.invalidateAll();
	}
	
	@Override
	public synchronized void refreshSubclientsPerClient(Integer clientId, Integer applicationId){
		// Drops the exact entry and the client-0 entry for the same application. For example, (12,
		// 106) also drops (0, 106).
		subclientsPerClient.invalidate(new Pair<Integer,Integer>(clientId, applicationId));
		subclientsPerClient.invalidate(new Pair<Integer,Integer>(0, applicationId));
	}
	
	@Override
	public synchronized void refreshClient(Integer clientId){
		// Requires a non-null clientId. Invalidates the client and every group client list, and
		// clears all entities because they are keyed by subclient and cannot be found by client.
		// It then drops that client's agents.
		clients.invalidate(new Long(clientId));
		refreshClientsForGroup();
		entityCache.invalidateAll();
		agentsPerClient.invalidate(new Long(clientId));
	}
	
	@Override
	public synchronized void refreshSubclient(Integer subclientId){
		subclientDetails.invalidate(new Long(subclientId));
		entityCache.invalidate(new Long(subclientId));
		// Only levels whose getEnumValue matches a ListPropertyLevels constant are dropped. An
		// entry cached under any other level value stays.
		for (ListPropertyLevels level : ListPropertyLevels.values()) {
			subclientDetailsPropertyLevel.invalidate(new Pair<Long, Long>((long) subclientId,
							new Long(level.getEnumValue())));
		}
	}
	
	@Override
	public synchronized void refreshUserVmList(Integer status){
		// Status is widened to the same long key that getUserVmList reads.
		userVmList.invalidate((long)status);
	}
	
	@Override
	public synchronized void refreshVmDetails(String vmGuid){
		vmDetails.invalidate(vmGuid);
	}
	
	@Override
	public synchronized CVEntity getEntityForSubclient(Integer subclientId){
		return entityCache.getUnchecked(subclientId != null? subclientId.longValue():0);
	}

	@Override
	public List<IDAInfo> getAgentsForClient(Integer clientId) {
		return agentsPerClient.getUnchecked(clientId != null? clientId.longValue():0);
	}
	
	@Override
	public IDAInfo getAgentOfIdForClient(Integer clientId, Integer applicationId) {
		// Linear search of the cached agent list. When no agent has the application id, a new
		// empty IDAInfo is returned instead of null.
		List<IDAInfo> agentsOfClient = getAgentsForClient(clientId);
		for(IDAInfo idaInfo : agentsOfClient) {
			if(idaInfo.getIdaEntity().getApplicationId().equals(applicationId)) {
				return idaInfo;
			}
		}
		return new IDAInfo();
	}
	
	@Override 
	public List<BackupSetInfo> getBackupSetsForClient(Integer clientId, Integer applicationId){
		Pair<Integer, Integer> clientApp = new Pair<Integer, Integer>(clientId, applicationId);
		return backupSetsPerClient.getUnchecked(clientApp);
	}
	
	@Override
	public List<BackupSetInfo> getBackupSetsByInstance(Integer clientId, Integer applicationId, Integer instanceId){
		return getBackupSetsByInstance(clientId, applicationId, instanceId, false);
	}
	
	@Override
	public List<BackupSetInfo> getBackupSetsByInstance(Integer clientId, Integer applicationId, Integer instanceId, Boolean excludeHidden){
		String excludeHiddenParam = "0";
		if((excludeHidden != null && excludeHidden) || applicationId == 135) {
			excludeHiddenParam = "1";
		}
		GetBackupsetPropertiesResponse backupSetPropsResp = serverBroker.getResponse(RequestObject.get("/Backupset?clientId="+clientId
				+"&applicationId="+applicationId
				+"&instanceId="+instanceId
				+"&excludeHidden="+excludeHiddenParam
				+"&propertyLevel="+ListPropertyLevels.BasicProperties.getEnumValue()), GetBackupsetPropertiesResponse.class);
		logger.debug("Response received for backupsets list by instanceId");
		if(backupSetPropsResp != null && backupSetPropsResp.getErrors().isEmpty()){
			return backupSetPropsResp.getBackupsetProperties();
		}
			
		return new ArrayList<BackupSetInfo>();
	}
	
	@Override
	public BackupSetInfo getBackupSetForId(Integer backupsetId) {
		// A null id becomes key 0.
		return backupSetDetails.getUnchecked(backupsetId != null?backupsetId.longValue():0);
	}
	
	@Override
	public GetOrganizationPropertiesResponse getOrganizationPropertiesForId(Integer organizationId) {
		return  organizationDetails.getUnchecked(organizationId != null?organizationId.longValue():0);
	}
	
	
	@Override
	public List<SubClientInfo> getSublientsForClient(Integer clientId, Integer applicationId, Integer instanceId, Integer backupsetId, Boolean noDDBFilter){
		GetSubClientPropertiesResponse subclientPropsResp = serverBroker.getResponse(RequestObject.get("/Subclient?clientId="+clientId
				+"&applicationId="+applicationId
				+"&instanceId="+instanceId
				+"&backupsetId="+backupsetId
				+"&propertyLevel=30"), GetSubClientPropertiesResponse.class);
		if(subclientPropsResp != null && subclientPropsResp.getErrors().isEmpty()){
			List<SubClientInfo> subclientProps = subclientPropsResp.getSubClientProperties(true);
			if(!subclientProps.isEmpty()){
				ArrayList<SubClientInfo> filteredSubclients = new ArrayList<SubClientInfo>();
				for(SubClientInfo sc : subclientProps){
					// Windows file system, SharePoint, Active Directory and Notes database apps
					// skip to the else branch, where only the DDB flag matters. All other apps go
					// through the per-application chain.
					if((!AppTypesUtil.isWindowsFileSystem(applicationId)) && (!AppTypesUtil.isSharePointApp(applicationId)) && (!AppTypesUtil.isActiveDirectoryApp(applicationId)) && (!AppTypesUtil.isNotesDb(applicationId))){
 						if(applicationId == 81){
							// For application 81, only DATABASE-type SQL subclients are kept
							// unless noDDBFilter is true, in which case all are kept.
							if(sc.getMssqlSubClientProp().getSqlSubclientType().equals(SqlSubClientType.DATABASE) || (noDDBFilter != null && noDDBFilter)){
								filteredSubclients.add(sc);
							}
						}else if((applicationId == 22) || (applicationId == 80) || AppTypesUtil.isDB2AppType(applicationId) || (applicationId == 5) || (applicationId == 3) || (applicationId == 104)){
							// For applications 22 and 80, ARCHIVE subclients are dropped. For
							// every app in this group, the subclient named exactly "(command
							// line)" is dropped. Example: subclients "default" and "(command
							// line)" leave only "default".
							boolean isOracleArchiveOrDump = (applicationId == 22 || applicationId == 80) && sc.getOracleSubclientProp().getDbSubclientType() == DbSubclientType.ARCHIVE;
							if(!isOracleArchiveOrDump && !sc.getSubClientEntity().getSubclientName().equals("(command line)")){
								filteredSubclients.add(sc);
							}
						}else if((applicationId == 135)|| (applicationId == 61)){
						// For applications 135 and 61, names are trimmed and compared ignoring
						// case against both "(Logcommand line)" and "(command line)".
						if((!sc.getSubClientEntity().getSubclientName().trim().equalsIgnoreCase("(Logcommand line)"))&& (!sc.getSubClientEntity().getSubclientName().trim().equalsIgnoreCase("(command line)")))
								filteredSubclients.add(sc);
						}
						else if(applicationId == 125){
							filteredSubclients.add(sc);
						}
						else if(applicationId == 134){
							if(!sc.getSubClientEntity().getSubclientName().equals("(command line)"))
								filteredSubclients.add(sc);
						}else if(AppTypesUtil.isUnixFileSystemAgent(applicationId)){
							filteredSubclients.add(sc);
						}else if(AppTypesUtil.isNASAgent(applicationId)){
							filteredSubclients.add(sc);
						}
						else if(applicationId == 64){
							filteredSubclients.add(sc);
						}
						else if(noDDBFilter != null && noDDBFilter){
							filteredSubclients.add(sc);
						}else if(AppTypesUtil.isAzureADApp(applicationId)){
							filteredSubclients.add(sc);
						}
					}else{
						// For this group, subclients flagged as DDB are dropped unless noDDBFilter
						// is true.
						if(!sc.getFsSubClientProp().getIsDDBSubclient() || (noDDBFilter != null && noDDBFilter)){
							filteredSubclients.add(sc);
						}
					}
				}
				// An empty filtered list is returned as is. The empty list below covers only null,
				// error or empty responses.
				return filteredSubclients;
			}
		}
		return new ArrayList<SubClientInfo>();
	}
	
	@Override
	public DBPointSolutionInfo getDBInstanceInfo(Integer instanceId) {
		// Scans the list cached under key 2 and returns null when no instance id matches.
		List<DBPointSolutionInfo> instanceList = dbsInstanceList.getUnchecked(2L);
		for(DBPointSolutionInfo dbInsInfo : instanceList){
			int instanceIdValue = dbInsInfo.getEntityInfo().getInstanceId();
			if(instanceIdValue == instanceId){
				return dbInsInfo;
			}
		}
		return null;
	}
	
	@Override
	public List<DBPointSolutionInfo> getDBInstanceList(Integer clientId){
		List<DBPointSolutionInfo> instanceList = dbsInstanceList.getUnchecked(2L);
		// A null clientId returns the cached list object itself rather than a filtered copy.
		if(clientId == null){
			return instanceList;
		}
		int clientIntValu = clientId;
		List<DBPointSolutionInfo> retList = new ArrayList<DBPointSolutionInfo>();
		for(DBPointSolutionInfo dbInsInfo : instanceList){
			int clientIdValu = dbInsInfo.getEntityInfo().getClientId();
			if(clientIdValu == clientIntValu){
				retList.add(dbInsInfo);
			}
		}
		return retList;
	}
	
	@Override
	public List<SQLInstanceDetails> getSqlServerInstanceList(String propertyLevel){
		// For multi-commcell-aware sessions, the whole cache is cleared before each read, so every
		// call reaches the server.
		if(sessionContext.isMultiComcellAware()){
	    	   sqlServerInstanceList.invalidateAll();
	       }
		return sqlServerInstanceList.getUnchecked(propertyLevel);
	}
	
	@Override
	public List<SQLInstanceDetails> getSqlServerInstanceDetails(String instanceId){
		if(sessionContext.isMultiComcellAware()){
	    	   sqlServerInstanceDetailsList.invalidateAll();
	       }
		return sqlServerInstanceDetailsList.getUnchecked(instanceId);
	}
	
	@Override 
	public List<SQLDatabaseBaseInfo> getSqlServerInstanceRestoreDatabases(String instanceId, boolean reload){
		// The reload flag forces the same full clear as a multi-commcell-aware session.
		if(sessionContext.isMultiComcellAware() || reload){
	    	   sqlServerRestoreDatabaseList.invalidateAll();
	       }
		return sqlServerRestoreDatabaseList.getUnchecked(instanceId);
	}
	
	@Override
	public List<InstanceInformation> getInstancesForClient(Integer clientId,
			Integer applicationId){
		Pair<Integer, Integer> clientApp = new Pair<Integer, Integer>(clientId, applicationId);
		return instancesPerClient.getUnchecked(clientApp);
	}
	
	@Override
	public InstanceInformation getInstanceForId(Integer instanceId) {
		return instanceDetails.getUnchecked(instanceId != null?instanceId.longValue():0);
	}
	
	@Override
	public synchronized VMStatusInfoResp getUserVmList(Integer status, String companyId, String url){
		VMStatusInfoResp vmListResponse = null;
		if((companyId != null && !StringUtils.isEmpty(companyId)) || (url != null && !StringUtils.isEmpty(url))) { //if companyId or url is given then don't get data from cache.
			vmListResponse = getUserVMListsHelper(status.longValue(), companyId, url);
		} else {
			vmListResponse = userVmList.getUnchecked(status.longValue());
		}
		return vmListResponse;
	}
	
	@Override
	public synchronized VMStatusInfoResp getVmDetails(String vmGuid){
		return vmDetails.getUnchecked(vmGuid);
	}

	@Override
	public void changeServerName(Integer serverId, String serverName) {
		SetClientPropertiesRequest setReq;
		try {
			setReq = new SetClientPropertiesRequest();
			ClientInfo clientProperties = new ClientInfo();
			clientProperties.getClient().setDisplayName(serverName);
			setReq.setClientProperties(clientProperties);
			RequestObject reqObj  = RequestObject.post("/Client/" + serverId, setReq);
			SetClientPropertiesResponse setClientPropsResp = serverBroker.getResponse(reqObj,SetClientPropertiesResponse.class);
			// The first response entry decides failure. An empty response list raises
			// IndexOutOfBoundsException, which the catch below wraps like any other error.
			if (setClientPropsResp.getResponse() != null &&  setClientPropsResp.getResponse().get(0) != null && setClientPropsResp.getResponse().get(0).getErrorCode() != 0) {
				throw new ServerException("Error: "
						+ setClientPropsResp.getResponse().get(0)
								.getErrorString());
			}
			clients.invalidate(serverId.longValue());
            vsaClients.invalidateAll();
            clientService.refreshDevice();
		} catch (Exception e) {
			logger.error("Attempt to change client name to {} for Id: {} failed", serverName, serverId);
			throw new ServerException(e);
		}
	}
	
	@Override
	public void editServerGroupsList(Integer clientId, List<ClientGroupEntity> clientGroups) {
		SetClientPropertiesRequest setReq;
		try{
			setReq = new SetClientPropertiesRequest();
			ClientInfo clientInfo = new ClientInfo();
			clientInfo.setClientGroups(clientGroups);
			clientInfo.setClientGroupsOperationType(ListOperationType.OVERWRITE);
			setReq.setClientProperties(clientInfo);
			RequestObject reqObj  = RequestObject.post("/Client/" + clientId, setReq);
			SetClientPropertiesResponse setClientPropsResp = serverBroker.getResponse(reqObj,SetClientPropertiesResponse.class);
			if (setClientPropsResp.getResponse() != null &&  setClientPropsResp.getResponse().get(0) != null && setClientPropsResp.getResponse().get(0).getErrorCode() != 0) {
				throw new ServerException("Error: "
						+ setClientPropsResp.getResponse().get(0)
								.getErrorString());
			}
			clients.invalidate(clientId.longValue());
		}
		catch(Exception e){
			logger.error("Attempt to change client groups at the client page, but failed");
			throw new ServerException(e);
		}
	}

	@Override
	public List<ClientInfo> getClientsListForSummary() {
		// Uses key 2, the only key this cache is read with.
		return clientsForSummary.getUnchecked(2L);
	}

	@Override
	public synchronized void refreshBackupSetsForClient(Integer clientId, Integer applicationId) {
		backupSetsPerClient.invalidate(new Pair<Integer,Integer>(clientId,applicationId));
	}

	@Override
	public synchronized void refreshBackupSetDetails(Integer backupsetId) {
		backupSetDetails.invalidate(new Long(backupsetId));
	}
	
	@Override
	public synchronized void refreshOrganizationDetails(Integer organizationId) {
		organizationDetails.invalidate(new Long(organizationId));
		organizationDetails.invalidate(0L);
	}
	
	@Override
	public synchronized void refreshAgentsForClient(Integer clientId) {
		agentsPerClient.invalidate(new Long(clientId));
	}

	@Override
	public synchronized void refreshInstanceDetails(Integer instanceId) {
		instanceDetails.invalidate(new Long(instanceId));
		
	}

	@Override
	public synchronized void refreshSqlServerInstanceDetails(
			Integer instanceId) {
		// The key is the decimal string of the id, matching the String key
		// getSqlServerInstanceDetails uses.
		sqlServerInstanceDetailsList.invalidate(instanceId+"");
		
	}
	
	@Override
	public List<ServerGroup> getClientGroups() {
		return clientGroups.getUnchecked(2L);
	}

	@Override
	public List<StoragePolicyEntity> getAllStoragePoliciesList() {
		return storagePolicies.getUnchecked(2L);
	}
	
	@Override
	public List<StoragePolicyCopyInfo> getStoragePolicyCopiesList(Integer storagePolicyId) {
		// storagePolicyId must be non-null to build the Long key.
		return storagePolicyCopies.getUnchecked(new Long(storagePolicyId));
	}

	@Override
	public List<ClientInfo> getClientsForClientGroup(Integer clientGroupId, String companyId, String dataSource) {
		String url = "";
		if (clientGroupId.equals(0)) {
			url = "/client?propertylevel=10&Hiddenclients=false&includevm=true";
		} else {
			url = "/client?clientGroupId=" + clientGroupId
					+ "&propertylevel=10&Hiddenclients=true";
		}
		
		GetClientPropertiesResponse clientResp = null;
		// The multi-commcell path reads raw JSON from a dataset of the custom report engine,
		// optionally narrowed by dataSource, and parses it with ReportsPlusGsonUtil. Any failure
		// is logged and leaves clientResp null.
		if(sessionContext.isMultiComcellAware()){
			try{
				String allServersUrl = cvConfig.getCustomReportEngineUrl()+ "reportsplusengine/datasets/"+"c0defe34-7195-4bce-9371-011781d4624c"+"/data?format=raw";
            	if(dataSource != null && dataSource.length() !=0){
            		allServersUrl +=  "&datasource=" + dataSource;
            	}
            	RequestObject requestObject = RequestObject.get(allServersUrl);
				requestObject.setAcceptHeader("application/json");

				String resp = serverBroker.getStringResponseForReq(requestObject);
				clientResp	= ReportsPlusGsonUtil.getRespObjectFromJson(GetClientPropertiesResponse.class, resp);
            }
            catch(Exception e){
            	logger.warn("Failed to retrieve response for multicommcell servers", e);
            }
		}else{
			clientResp = serverBroker.getResponse(RequestObject.get(url)
					.addCustomHeader("mode", "EdgeMode"),
					GetClientPropertiesResponse.class);
		}
		// A null result from either path, including a failed multi-commcell read, becomes an empty
		// list.
		if (clientResp == null) {
			return new ArrayList<ClientInfo>();
		}
		logger.debug("Response received for client list of client group "
				+ clientGroupId);

		return clientResp.getClientProperties();
	}
	
	@Override
	public List<ClientInfo> getFSClientsForClientGroup(Integer clientGroupId, String companyId, Integer fsId ) {
		String url = "";
		if (clientGroupId.equals(0)) {
			// For group 0, fsId should be 1, 2 or 3. For example, fsId 3 gives "[13]", and the
			// substring sends applicationId=13; fsId 1 sends "11, 33, 34, 42, 43", spaces
			// included.
			String applicationIds = Arrays.toString(fsToApplicationIds.get(fsId));
			url = "/client?propertylevel=10&Hiddenclients=false&applicationId="+applicationIds.substring(1, applicationIds.length()-1)+"&hideLaptopAndDummyClients=true";
		} else {
			url = "/client?clientGroupId=" + clientGroupId
					+ "&propertylevel=10&Hiddenclients=false&appGroupId="+AppTypes.APPGRP_FileSystemIDA.getAppGroup()+"&hideLaptopAndDummyClients=true";
		}

		GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
		logger.debug("Response received for client list of client group "+ clientGroupId);

		return clientResp.getClientProperties();
	}

	@Override
	public synchronized void refreshClientGroup(Integer clientGroupId, String companyId){
		// Builds the same CacheKey shape the loads read: the group id as a string plus the company
		// id. clientGroupId must be non-null.
		clientsForGroup.invalidate(new CacheKey(clientGroupId.toString(), companyId));
	}
	
	@Override
	public synchronized void refreshFsClientGroup(Integer clientGroupId, String companyId){
		fsClientsForGroup.invalidate(new CacheKey(clientGroupId.toString(), companyId));
	}
	
	@Override
	public synchronized void refreshClientsForGroup(){
		clientsForGroup.invalidateAll();
		fsClientsForGroup.invalidateAll();
	}
	
	@Override
	public List<VSPseudoClientInfo> getVSAClients(String companyId) {
		// Null becomes the empty string, matching refreshVSAClients.
		return vsaClients.getUnchecked(companyId == null ? "" : companyId);
	}
	
	@Override
	public synchronized void refreshVSAClients(String companyId){
		vsaClients.invalidate(companyId == null ? "" : companyId);
	}

	@Override
	public List<CloudAppsClientInfo> getCAppsClients() {
		return cappsClients.getUnchecked(2L);
	}

	@Override
	public synchronized void refreshCAppsClients(){
		// Key 2 is the only key getCAppsClients reads.
		cappsClients.invalidate(2L);
	}

	@Override
	public List<GenericEntity> getEntityListbyAlertType(Integer alertTypeId,
			Boolean isVM) {
		// A null alert type becomes 0. isVM is kept as given in the key.
		return entityListbyAlertType.getUnchecked(new Pair<Long, Boolean>(alertTypeId != null?alertTypeId.longValue():0, isVM));
	}

	@Override
	public AlertMsgsForLocaleResp getTemplateAndTokenList(Integer alertTypeId,
			Integer alertCriteriaId, Integer localeId) {
		return templateAndTokenList.getUnchecked(new Pair<Pair<Integer, Integer>, Integer>(new Pair<Integer, Integer>(alertTypeId,alertCriteriaId), localeId));
	}
	
	@Override
	public List<ClientInfo> getPlainClientList(){
		// Not cached. Lists clients at property level 10 with no filters or headers.
		GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get("/client?propertyLevel=10"), GetClientPropertiesResponse.class);
		return clientResp.getClientProperties();
	}
	
	@Override
	public GetClientPropertiesResponse getClientNamesList(boolean includeVM,
			boolean hiddenClients, Integer installTypeFilter) {
		return getClientNamesList(includeVM, hiddenClients, installTypeFilter, null, null, null, null);
	}

	/**
	 * Builds a query suffix in which each part starts with an ampersand and appears only when
	 * given. The keyword is appended without URL encoding. For example, ("ab", 20, null) yields
	 * "&Search=clientProperties.client.clientEntity.displayName:contains:ab&limit=20", and
	 * all-null arguments yield "".
	 */
	private String getSearchAndPaginationParams(String keyWord, Integer limit, Integer start) {
		String parameters = "";
		if (keyWord != null && !keyWord.trim().isEmpty()) {
			parameters += "&Search=clientProperties.client.clientEntity.displayName:contains:" + keyWord;
		}
		if (limit != null) {
			parameters += "&limit=" + limit;
		}
		if (start != null) {
			parameters += "&start=" + start;
		}
		return parameters;
	}
	
	@Override
	public GetClientPropertiesResponse getClientNamesList(boolean includeVM,
			boolean hiddenClients, Integer installTypeFilter, String keyWord, Integer limit, Integer start, String fl) {

		// installTypeFilter is joined into the pattern text before formatting, so a null becomes
		// the literal "null". The booleans fill {0} and {1}. For example, (true, false, 2) gives
		// /Client?propertyLevel=1&includeVM=true&hiddenClients=false&installTypeFilter=2.
		String api = MessageFormat.format("/Client?propertyLevel=1&includeVM={0}&hiddenClients={1}&installTypeFilter=" + installTypeFilter, String.valueOf(includeVM), String.valueOf(hiddenClients));
		if (fl != null && !fl.isEmpty()) {
			api += "&fl=" + fl;
		}
		String params = getSearchAndPaginationParams(keyWord, limit, start);
		if (params != null && !params.trim().isEmpty()) {
			api += params;
		}
		RequestObject reqObj = RequestObject.get(api);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("mode", "EdgeMode");
		reqObj.setCustomHeaders(headers);
		return serverBroker.getResponse(
				reqObj, GetClientPropertiesResponse.class);
	}
	
	@Override
	public synchronized void refreshClientGroups(){
		clientGroups.invalidateAll();
	}

	@Override
	public synchronized void refreshInstancesPerClient(Integer clientId,
			Integer applicationId) {
		instancesPerClient.invalidate(new Pair<Integer,Integer>(clientId,applicationId));
	}

	/**
	 * Returns -1 for a missing key, an empty string or an unparsable value; the last case also
	 * logs a warning. For example, Long 42 yields 42, and "abc" yields -1. Refresh calls therefore
	 * receive -1 instead of failing.
	 */
	private int getIntFromParamData(Map<String, Object> paramData, String key){
		Object id = paramData.get(key);
		if(id != null){
			String strId = String.valueOf(id);
			if(!strId.isEmpty()){
				try {
					return Integer.parseInt(strId);
				} catch (NumberFormatException e) {
					logger.warn("Error parsing id from paramData", e);
				}
			}
		}
		return -1;
	}
	
	@Override
	public synchronized void refreshRequested(RefreshEvent refreshEvent){
		String state = refreshEvent.getRefreshedEntity();
		Map<String,Object> paramData = refreshEvent.getRefreshedEntityParams();
		logger.debug("Refreshing appropriate entities based on state: {}", state);
		try {
			switch (state) {
			case "clientGroupDetails":
				refreshClientGroups();
				break;
			case "clientDetails":
			case "clientConfiguration":
			case "nasClientDetails":
				// Missing ids arrive as -1, and refreshClient then invalidates only entries under
				// that id while still clearing every group list and entity.
				refreshClient(getIntFromParamData(paramData, "clientId"));
				break;
			case "archivalAgentDetails":
			case "fsAgentDetails":
			case "agentDetails":
				refreshClient(getIntFromParamData(paramData, "clientId"));
				// Agent changes drop the client and its backup-set list for the given application
				// id.
				refreshBackupSetsForClient(
						getIntFromParamData(paramData, "clientId"), 
						getIntFromParamData(paramData, "applicationId"));
				break;
			case "fsBackupSetDetails":
			case "backupSetDetails":
				refreshBackupSetDetails(getIntFromParamData(paramData,"backupSetId"));
				break;
			case "databaseDetails":
				refreshInstanceDetails(getIntFromParamData(paramData, "instanceId"));
				break;
			case "dbCollectionDetails":
				refreshSubclient(getIntFromParamData(paramData, "subclientId"));
				break;
			case "bigDataInstanceDetails":
				refreshClient(getIntFromParamData(paramData, "bigDataClientId"));
				break;
			case "subscriptionsDetails":
				refreshOrganizationDetails(getIntFromParamData(paramData, "subscriptionId"));
				break;
			case "serverDetailsConfiguration":
			case "serverDetails":
			case "clusterDetails":
			case "clusterDetailsConfiguration":
				int serverId = getIntFromParamData(paramData, "serverId");
				// The application 106 instance list is read before it is dropped, so the current
				// first instance id decides which app-properties entry to clear. Reading may
				// itself load the list from the server.
				List<InstanceInformation> instances = getInstancesForClient(serverId, 106);
				if(instances != null && !instances.isEmpty()){
					int instanceId = instances.get(0).getInstance().getInstanceId();
					refreshAppPropsForInstance(new Long(instanceId));
				}
				
				
				refreshInstancesPerClient(serverId, 106);
				refreshClient(getIntFromParamData(paramData, "serverId"));
				refreshSubclientsPerClient(getIntFromParamData(paramData, "serverId"),
						106);
				break;
			case "collectionDetails":
			case "applicationGroupDetails":
				// Collection changes use the collectionId and serverId parameters, always paired
				// with application 106.
				refreshSubclient(getIntFromParamData(paramData, "collectionId"));
				refreshSubclientsPerClient(getIntFromParamData(paramData, "serverId"), 106);
				break;
			case "archivalSubclientDetails":
			case "fsSubclientDetails":
			case "subclientDetails":
				refreshSubclient(getIntFromParamData(paramData, "subclientId"));
				break;			
			case "dagDetails":
				refreshSubclientsPerClient(getIntFromParamData(paramData, "clientId"), 53);
				break;
			case "dagSubclientDetails":
				refreshSubclient(getIntFromParamData(paramData,"subClientId"));
				break;
			case "vmGroups":
				// Client id 0 drops only the (0, 106) entry.
				refreshSubclientsPerClient(0, 106);
				break;
			case "clusters":
			case "hypervisors":
				// A null company id maps to the empty-string entry, and status 0 is the only VM
				// list entry refreshed.
				refreshVSAClients(null);
				refreshUserVmList(0);
				break;
			case "browse":
			case "browse.table":
			case "userVMs":
			case "applications":
				refreshUserVmList(0);
				break;
			case "vmDetails":
				// A missing vmGuid invalidates the empty-string key.
				String vmGuid = paramData.get("vmGuid") != null ? paramData.get("vmGuid").toString() : "";
				refreshVmDetails(vmGuid);
				break;
			}
		} catch (Exception e) {
			logger.warn("Refreshing entities for state {} failed", state, e);
		}
	}
	
	@Override
	public List<SubClientInfo> getSubclientsForClient(Integer clientId,
			Integer applicationId, int propertyLevel) {
		String reqUrl = MessageFormat.format("Subclient?clientId={0}&PropertyLevel={1}&applicationId={2}" +
			"&includeVMPseudoSubclients={3}", 
			Integer.toString(clientId), propertyLevel, applicationId, false);
	
		GetSubClientPropertiesResponse subclientPropsResp = serverBroker
				.getResponse(RequestObject.get(reqUrl),
						GetSubClientPropertiesResponse.class);
		logger.debug("Response received for subclient list");
		// A null or error response, or an empty list, falls through to the warning and a new empty
		// list.
		if (subclientPropsResp != null
				&& subclientPropsResp.getErrors().isEmpty()) {
 			List<SubClientInfo> scProps = subclientPropsResp
				    .getSubClientProperties(true);
			if (!scProps.isEmpty()) {
				logger.debug("Subclients found for client {}", clientId);
				return scProps;
			}
		}
		logger.warn(
				"No Subclients found for client {}", clientId);
		return new ArrayList<SubClientInfo>();
	}

	@Override
	public List<ClientInfo> getSharePointClientsForClientGroup(
			Integer clientGroupId, String companyId) {
		String url = "";
		if(clientGroupId.equals(0))
		{
			url = "/client?propertylevel=10&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
		}
		else
		{
			url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
		}
		
		GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
		logger.debug("Response received for client list of client group "
				+ clientGroupId);

		return clientResp.getClientProperties();

	}
	
	@Override
	public List<ClientInfo> getSortedSharePointClientsGroup(boolean isOnlineOnly,
			Integer clientGroupId, String companyId) {
	
		String url = "";
		boolean Office365 = false;
		List<ClientInfo> onlineClients = new ArrayList<ClientInfo>();
		List<ClientInfo> onpremiseClients = new ArrayList<ClientInfo>();
		if(clientGroupId.equals(0))
		{
			url = "/client?propertylevel=10&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
		}
		else
			{
			url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&appGroupId="+AppTypes.APPGRP_SharePointDoc.getAppGroup();
			}
		GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
		
		logger.debug("Response received for client list of client group "+ clientGroupId);
		List<ClientInfo> clients = clientResp.getClientProperties();
		for(ClientInfo client:clients) {
			List<IDAInfo> items = client.getClient().getIdaList();
			for(IDAInfo item : items)
			{
				int applicationId=item.getIdaEntity().getApplicationId();
			    ClientEntity clientEntity = client.getClient().getClientEntity();
			    int clientId = clientEntity.getClientId();
			    // The backup-set request sends only client and application ids, with no instance
			    // or property level.
			    GetBackupsetPropertiesResponse backupSetPropsResp = serverBroker.getResponse(RequestObject.get("/Backupset?clientId="+clientId+"&applicationId="+applicationId), GetBackupsetPropertiesResponse.class);
				logger.debug("Response received for backupsets list");
				if(backupSetPropsResp != null && backupSetPropsResp.getErrors().isEmpty()){
					List<BackupSetInfo> backupSetProps = null;
					backupSetProps = backupSetPropsResp.getBackupsetProperties();
					if (backupSetProps.size() > 0)
					{
						List<BackupSetInfo> listOfBackupSets = new ArrayList<BackupSetInfo>(
								backupSetPropsResp.getBackupsetProperties().size());
						for (BackupSetInfo backupSetInformation : backupSetProps) {
							// For example, a non-deleted client with backup sets of types DOCUMENT
							// and OFFICE365 sets the flag at the second set. The break leaves this
							// loop, and the check below leaves the agent loop.
							if (backupSetInformation
									.getSharepointBackupSet().getSharepointBackupSetType() == SharepointBackupSetType.OFFICE365
									&& !client.getClientProps()
											.getIsDeletedClient()) {
								Office365=true;
								break;
							}
						}
						if(Office365)
							break;
					}
				}
			}
			if(!Office365)
			onpremiseClients.add(client);
			else
				onlineClients.add(client);
			// The flag is reset so each client is classified on its own backup sets.
			Office365 = false;
		}
			if(isOnlineOnly)
				return onlineClients;	
			else 
				return onpremiseClients;
	}
	
	@Override
	public GetClientPropertiesResponse getClientsForApplicationId(int applicationId, String keyWord, Integer limit, Integer start) {
		String url = new String("/Client?");
		String params = getSearchAndPaginationParams(keyWord, limit, start);
		if (params != null && !params.trim().isEmpty()) {
			url += params;
		}
		url += "&fq=clientProperties.client.idaList.idaEntity.applicationId:in:" + applicationId;
		RequestObject reqObj = RequestObject.get(url);
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("mode", "EdgeMode");
		reqObj.setCustomHeaders(headers);
		try {
			GetClientPropertiesResponse clientResp = serverBroker.getResponse(reqObj, GetClientPropertiesResponse.class);
			logger.debug("Response received for client list of application id " + applicationId);
			if (clientResp == null) {
				throw new ServerException("No response received");
			}
 			// The first error entry with a non-zero code throws with its error string. Entries
 			// with code 0 are ignored.
 			if (!clientResp.getErrors().isEmpty()) {
				for (GenericEntityResponse response : clientResp.getErrors()) {
					if (response.getErrorCode() != 0){
						throw new ServerException(response.getErrorString());
					}
				}
			}
			return clientResp;
		} catch (Exception e) {
			// Every failure is rethrown as a ServerException carrying the original message, or a
			// default naming the application id when that message is null or empty.
			throw new ServerException(e.getMessage() == null || e.getMessage().isEmpty() ? "Unable to fetch clients for application id" + applicationId : e.getMessage());
		}
	}
	
	@Override
	public void refreshSharepointClients(){
		sharepointClients.invalidateAll();
	}
	
	@Override
	public List<ClientInfo> getNotesDatabaseClientsForClientGroup(
			Integer clientGroupId, String companyId) {
		String url = "";
		if(clientGroupId.equals(0))
		{
			url = "/client?propertylevel=10&appGroupId="+AppTypes.APPGRP_NotesDb.getAppGroup();
		}
		else
		{
			url = "/client?clientGroupId="+clientGroupId+"&propertylevel=10&appGroupId="+AppTypes.APPGRP_NotesDb.getAppGroup();
		}
		
		GetClientPropertiesResponse clientResp = serverBroker.getResponse(RequestObject.get(url).addCustomHeader("mode", "EdgeMode"), GetClientPropertiesResponse.class);
		logger.debug("Response received for notes database client list of client group "
				+ clientGroupId);

		return clientResp.getClientProperties();

	}
	
	@Override
	public List<ClientInfo> getClientsForClientGroup(Integer clientGroupId, boolean hiddenClients, boolean includeVM, Integer installTypeFilter) {
		String dataSource  = httpRequest.getHeader("_cn");
		GetClientPropertiesResponse clientResp = null;
		if(sessionContext.isMultiComcellAware()){
			try{
				String allServersUrl = cvConfig.getCustomReportEngineUrl()+ "reportsplusengine/datasets/"+"c0defe34-7195-4bce-9371-011781d4624c"+"/data?format=raw";
            	if(dataSource != null && dataSource.length() !=0){
            		allServersUrl +=  "&datasource=" + dataSource;
            	}
            	RequestObject requestObject = RequestObject.get(allServersUrl);
				requestObject.setAcceptHeader("application/json");

				String resp = serverBroker.getStringResponseForReq(requestObject);
				clientResp	= ReportsPlusGsonUtil.getRespObjectFromJson(GetClientPropertiesResponse.class, resp);
            }
            catch(Exception e){
            	logger.warn("Failed to retrieve response for multicommcell servers", e);
            }
		}else{
		String url = "";
		// Outside multi-commcell mode, group 0 drops the clientGroupId parameter. Both forms pass
		// the three flags as given at property level 1, with no mode header.
		if (clientGroupId.equals(0)) {
			url = "/client?propertylevel=1&Hiddenclients="+hiddenClients+"&includevm="+includeVM+"&installTypeFilter="+installTypeFilter;
		} else {
			url = "/client?propertylevel=1&clientGroupId=" + clientGroupId
					+ "&Hiddenclients="+hiddenClients+"&includevm="+includeVM+"&installTypeFilter="+installTypeFilter;
		}
		clientResp = serverBroker.getResponse(RequestObject.get(url),
				GetClientPropertiesResponse.class);
		}
		if (clientResp == null) {
			return new ArrayList<ClientInfo>();
		}
		logger.debug("Response received for client list of client group "
				+ clientGroupId);

		return clientResp.getClientProperties();
	}

	@Override
	public ApplicationProp getAppPropsForInstance(Long instanceId) {
		// The id is used directly as the key, so a null id is not mapped to 0 as other getters do.
		return appPropsForInstance.getUnchecked(instanceId);
	}

	@Override
	public void refreshAppPropsForInstance(Long instanceId) {
		appPropsForInstance.invalidate(instanceId);
	}

	@Override
	public void refreshInstancesPerClient() {
		instancesPerClient.invalidateAll();
	}
	@Override
	public void refreshAppPropsForInstance() {
		appPropsForInstance.invalidateAll();
	}
}
