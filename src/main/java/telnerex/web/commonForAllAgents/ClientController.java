/*
 * Maps each ".do" URL to a handler that binds request parameters through the framework's
 * annotations and hands them to EntityService, ClientService, JobService or ProfileService,
 * returning that service's result. Most handlers only forward their arguments; getOSType,
 * isOneTouchRecoverySupported, getFSClient and retireClients add their own lookups, parsing or
 * branching first. The injected services and the per-request HttpServletRequest are the only state
 * the handlers share, and no handler reads anything another handler writes. So the endpoints need
 * no particular call order among themselves.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.Api.AssociateEntityToPlanResp;
import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.ServerClientInfo;
import telnerex.msgs.web.App.ActivityObject;
import telnerex.msgs.web.App.AuthorizeForRestoreRequest;
import telnerex.msgs.web.App.AuthorizeForRestoreResponse;
import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.CreatePseudoClientRequest;
import telnerex.msgs.web.App.EdgeDrivePseudoClientProperties;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.LapTopClientInfo;
import telnerex.msgs.web.App.OperatingSystem;
import telnerex.msgs.web.App.ReadLogFileResponse;
import telnerex.msgs.web.App.RetireClientResponse;
import telnerex.msgs.web.App.SetClientPropertiesRequest;
import telnerex.msgs.web.App.SetPasskeyRequest;
import telnerex.msgs.web.App.SetPasskeyResponse;
import telnerex.msgs.web.App.UpdateDistributedStorageResponse;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.ClientGroupEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.msgs.web.EVGui.BLRClient;
import telnerex.msgs.web.EVGui.CheckReadinessReq;
import telnerex.msgs.web.Rpt.CheckReadinessXmlResp;
import telnerex.msgs.web.TMMsg.AppTypes;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.InstallPackageInfo;
import telnerex.msgs.web.TMMsg.LicInfoEx;
import telnerex.msgs.web.TMMsg.LiveSyncPairLogs;
import telnerex.msgs.web.TMMsg.SendLogFilesOption;
import telnerex.web.commonForAllAgents.utils.OSTypesUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.ann.RespBody.ContentType;
import telnerex.web.dlo.ProfileService;
import telnerex.web.entity.EntityService;
import telnerex.web.job.JobService;
import telnerex.web.model.ClientPlan;
import telnerex.web.users.model.UserVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class ClientController {
	/**
	 * Only getOSType writes to this logger; isOneTouchRecoverySupported prints its stack trace
	 * directly instead.
	 */
	private	static	Logger	logger	=	LoggerFactory.getLogger ( ClientController.class );
	
	/**
	 * Serves the client lookups by id and the client list endpoints, and also reloads a client in
	 * refreshClientEntity.
	 */
	@Inject
	EntityService entityService;
	
	@Inject
	JobService jobService;
	
	/**
	 * Most endpoints in this class delegate to this service.
	 */
	@Inject
	ClientService clientService;
	
	/**
	 * Used only by getClientPlans.
	 */
	@Inject
	ProfileService profileService;
	
	/**
	 * Per-request object, read for the session's servlet context and for the companyId header.
	 * Calling getSession() on it creates a session when none exists yet.
	 */
	@Inject private HttpServletRequest httpRequest;
	
	
	
	/**
	 * noDetails is an optional Boolean, so the plain list is chosen only when it is explicitly
	 * true. A missing parameter (null) and false both return the summary list.
	 */
	@RequestHandlerMethod(url = "clients.do",requestMethod=RequestMethod.GET )
	@RespBody
	public List<ClientInfo> getClients(@ReqParam (required = false)Boolean noDetails ){
		if(noDetails != null && noDetails){
			return entityService.getPlainClientList();
		}else{
			return entityService.getClientsListForSummary();
		}
	}
	
	@RequestHandlerMethod(url = "clientDetails.do",requestMethod=RequestMethod.GET )
	@RespBody
	public ClientInfo getClientDetails( @ReqParam Integer clientId ){
		return entityService.getClientForId(clientId);
	}
	
	
	/**
	 * backedUp and isArchiverClient are optional and reach the service as null when omitted.
	 */
	@RequestHandlerMethod(url ="getSubclientsForClient.do",requestMethod=RequestMethod.GET)
	@RespBody
	public List<GenericEntity> getSubclientsForClient(@ReqParam Integer clientId, @ReqParam(required =false) Boolean backedUp,
			@ReqParam(required =false) Boolean isArchiverClient){
		return clientService.getSubclientsForClient(clientId, backedUp, isArchiverClient);
	}
	
	/**
	 * The three strings pass through unchanged, and any exception from jobService propagates out
	 * of the handler.
	 */
	@RequestHandlerMethod(url = "manageActivityForClient.do", requestMethod=RequestMethod.POST)
	@RespBody
	public String manageActivityForClient(@ReqParam String serverId, @ReqParam String type, @ReqParam String action) throws Exception{
		return jobService.manageActivity(serverId, type, action);
	}
	
	@RequestHandlerMethod(url = "getActivityControlForCommcell.do",requestMethod = RequestMethod.GET)
	@RespBody
	public	List<ActivityObject>	getActivityControlForCommcell(){
		// The servlet context is reached through the session rather than injected, so this call
		// also creates a session if there is none.
		ServletContext servletConext = httpRequest.getSession().getServletContext();
		return clientService.getActivityControlForCommcell(servletConext);
	}
	
	@RequestHandlerMethod(url = "manageCommcellActivity.do",requestMethod = RequestMethod.POST)
	@RespBody
	public	String manageCommcellActivityControl(@ReqParam Integer activityType,@ReqParam String action){
		return clientService.manageCommcellActivity(activityType,action);
	}
	
	@RequestHandlerMethod(url ="getFSClients.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<LapTopClientInfo> getFSClients(@ReqParam(required = false, defaultVal="") String userId) {
		// getHeader returns null when the header is absent, and that null is forwarded to the
		// service in either branch.
		String companyId = httpRequest.getHeader("companyId");
		// Relies on userId defaulting to "" so that equals can be called without a null check.
		if(userId.equals("")) {
			/**
			 * No UserId provided,
			 *   -returns all the fs clients
			 */
			return clientService.getFSClients(companyId);
		}else {
			/**
			 *  UserId provided,
			 * -Fetches clients only for that user
			 */
			return clientService.getFSClients(userId,companyId);
			
		}
	}
	
	/**
	 * Returns a list even though only one device is looked up, so callers always get a collection.
	 */
	@RequestHandlerMethod(url ="getFSClientInfo.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<LapTopClientInfo> getFSClient(@ReqParam String deviceId) {
		List<LapTopClientInfo> list = new ArrayList<>();
		
		LapTopClientInfo device =clientService.getFSClientInfo(deviceId);
		
		// A device that is not found gives an empty list rather than a list holding null.
		if(null != device)
			list.add(device);
		
		return list;
	}
	
	@RequestHandlerMethod(url ="getInstancesForAppType.do",requestMethod=RequestMethod.GET)
	@RespBody
	public List<InstanceEntity>	getInstancesForAppType(@ReqParam Integer clientId,@ReqParam Integer applicationId){
		return clientService.getInstanceListForAppType(clientId, applicationId);
	}

	/**
	 * Forwards every argument in the same order. userName and password default to "", while
	 * useImpersonation, jobid and replicationPairLogs may arrive as null.
	 */
	@RequestHandlerMethod(url ="sendLogFiles.do",requestMethod=RequestMethod.POST)
	@RespBody
	public CreateTaskResp sendLogFiles(@ReqParamObject (objectType = ObjectType.JSON) GenericEntity genericEntity,
			@ReqParamObject (objectType = ObjectType.JSON) SendLogFilesOption sendLogFilesOption,
			@ReqParam (required=false, defaultVal="") String userName,
			@ReqParam (required=false, defaultVal="") String password,
			@ReqParam (required=false)Boolean useImpersonation,
			@ReqParamObject (objectType = ObjectType.JSON)List<ClientEntity> clients,
			@ReqParamObject (objectType = ObjectType.JSON)List<ClientGroupEntity> clientGroups,
			@ReqParamObject (objectType = ObjectType.JSON)List<UserEntity> users,
			@ReqParamObject (objectType = ObjectType.JSON)List<UserGroupEntity> userGroups,
			@ReqParam String saveToLogDir,
			@ReqParamObject (objectType = ObjectType.JSON) List<String> emailids,
			@ReqParam (required=false)Long jobid,
			@ReqParamObject (objectType = ObjectType.JSON, required=false) LiveSyncPairLogs replicationPairLogs){
		return clientService.sendLogFiles(genericEntity, sendLogFilesOption, userName, password, useImpersonation, clients, clientGroups, users, userGroups, saveToLogDir, emailids, jobid, replicationPairLogs);
	}
	
	@RequestHandlerMethod(url ="getDloServers.do",requestMethod = RequestMethod.GET)
	@RespBody
	public 	List<ServerClientInfo>	getDloServers(){
		return clientService.getDloServers();
	}
	
	@RequestHandlerMethod(url ="getActiveProxyList.do",requestMethod = RequestMethod.GET)
	@RespBody
	public 	List<ServerClientInfo>	getActiveProxyList(){
		return clientService.getActiveProxyList();
	}	
	
	@RequestHandlerMethod(url ="dloServerDetails.do",requestMethod = RequestMethod.GET)
	@RespBody
	public	ServerClientInfo	getServerDetails(@ReqParam Integer serverId){
		return clientService.getServerDetails(serverId);
	}
	
	
	/**
	 * Unlike most endpoints here, clientId is taken as a String and passed on without parsing.
	 */
	@RequestHandlerMethod(url ="getLicenseList.do",requestMethod = RequestMethod.GET)
	@RespBody
	public	List<LicInfoEx>	getLicenseList(@ReqParam String clientId){
		return clientService.getLicenseList(clientId);
	}
	
	/**
	 * Returns plain text rather than the default response body type.
	 */
	@RequestHandlerMethod(url ="releaseLicense.do",requestMethod = RequestMethod.POST)
	@RespBody(contentType = ContentType.PLAIN )
	public	String	releaseLicense(@ReqParam Integer clientId,
			@ReqParamObject	(objectType = ReqParamObject.ObjectType.JSON) List<LicInfoEx> licenseList,
			@ReqParam	boolean	isClientLevelOperation){
		// The same isClientLevelOperation flag fills both boolean arguments of the service call,
		// and the last argument is fixed at 0.
		return clientService.releaseLicense(clientId, licenseList,isClientLevelOperation,isClientLevelOperation,0);
	}
	/**
	 * Returns the client's OS type string, with "unix" substituted when the OS id is classed as
	 * Unix, or the literal "error" when anything fails.
	 */
	@RequestHandlerMethod(url ="getOSType.do",requestMethod = RequestMethod.GET)
	@RespBody(contentType = ContentType.PLAIN )
	public	String	getOSType(@ReqParam	String clientId){
		String osType = null;
		try {
			// Integer.parseInt throws for a non-numeric id, and a missing client or OS info throws
			// on dereference. Both land in the catch below.
			osType= entityService.getClientForId(Integer.parseInt(clientId)).getClient().getOsInfo().getType();
			// Looks the client up a second time. The OS id, not the type string, decides the Unix
			// override, so "unix" replaces whatever type was read above.
			if (OSTypesUtil.isUnixOS(entityService.getClientForId(Integer.parseInt(clientId)).getClient().getOsInfo().getOsId()))
				osType = "unix";
		}
		catch (Exception exception){
			logger.error("Couldn't calculate os Type." , exception);
			return "error";
		}
		// Logged only on success; the failure path returns before reaching here.
		logger.trace("Os type of client is:" + osType);
		return osType;
	}

	@RequestHandlerMethod(url ="clientProps.do",requestMethod = RequestMethod.GET)
	@RespBody
	public Map<String, Object>	getClientProps(@ReqParam Integer clientId){
		return clientService.getClientProps(clientId);
	}

	@RequestHandlerMethod(url ="reconfigureClient.do",requestMethod = RequestMethod.POST)
	public void	reconfigureClient(@ReqParam Integer clientId,
						@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<Integer> platformTypes){
		clientService.reconfigureClient(clientId,platformTypes);
	}

	/**
	 * Uses the DELETE method, like the two retire endpoints below.
	 */
	@RequestHandlerMethod(url ="deleteClient.do",requestMethod = RequestMethod.DELETE)
	public void	deleteClient(@ReqParam Integer clientId){
		clientService.deleteClient(clientId);
	}

	@RequestHandlerMethod(url ="retireClient.do",requestMethod = RequestMethod.DELETE)
	@RespBody
	public RetireClientResponse	retireClient(@ReqParam Integer clientId, @ReqParam(required = false, defaultVal = "")String entityListPageState){
		return clientService.retireClient(clientId, entityListPageState);
	}

	@RequestHandlerMethod(url ="retireClients.do",requestMethod = RequestMethod.DELETE)
	@RespBody
	public RetireClientResponse	retireClients(@ReqParam String clientIds){
		// Splits a comma-separated id list, so "4,7,9" becomes [4, 7, 9]. Integer.valueOf rejects
		// blanks, so "4, 7" or an empty string throws NumberFormatException, which is not caught
		// here.
		return clientService.retireClients(Arrays.stream(clientIds.split(",")).map(c->Integer.valueOf(c)).collect(Collectors.toList()));
	}
	
	@RequestHandlerMethod(url ="snapBackupEnabled.do",requestMethod = RequestMethod.GET)
	@RespBody
	public	boolean	snapBackupEnabled(@ReqParam Integer clientId){
		return clientService.snapBackupEnabled(clientId);
	}

	@RequestHandlerMethod(url = "allFSClients.do", requestMethod=RequestMethod.GET)
	@RespBody
	public List<ClientInfo> getAllFSClients() {
		// Concatenating with "" turns the file system app group number into the String that
		// getClients expects. This makes the endpoint the same as allClientsWithApplicationId.do
		// called with that group id.
		return clientService.getClients(AppTypes.APPGRP_FileSystemIDA.getAppGroup()+"");
	}

    @RequestHandlerMethod(url = "allClientsWithApplicationId.do", requestMethod=RequestMethod.GET)
    @RespBody
    public List<ClientInfo> getAllClientsWithAppType(@ReqParam String appGroupId) {
        return clientService.getClients(appGroupId);
    }

	@RequestHandlerMethod(url = "allClientsByApplicationId.do", requestMethod=RequestMethod.GET)
	@RespBody
	public List<ClientInfo> allClientsByApplicationId(@ReqParam String applicationId, @ReqParam(required = false, defaultVal = "false") boolean refresh) {
		return clientService.getClientByAppId(applicationId, refresh);
	}

	@RequestHandlerMethod(url = "getClientPlans.do", requestMethod=RequestMethod.GET)
	@RespBody
	public List<PlanSummary> getClientPlans(@ReqParam Integer clientId) {
		// Only clientId varies; the remaining arguments are fixed at 0, 0, 0, null and null.
		return profileService.getEligiblePlansForSubClient(clientId, 0, 0, 0, null, null);
	}
	
	/**
	 * Shares the ClientPlan.do URL with setClientPlan below, with the request method (GET here,
	 * POST there) selecting the handler.
	 */
	@RequestHandlerMethod(url = "ClientPlan.do", requestMethod=RequestMethod.GET)
	@RespBody
	public PlanInfo getClientPlan(@ReqParam Integer clientId){
		return clientService.getClientPlan(clientId);
	}
	
	@RequestHandlerMethod(url = "ClientPlan.do", requestMethod= RequestMethod.POST)
	@RespBody
	public AssociateEntityToPlanResp setClientPlan(@ReqParam Integer clientId, @ReqParam Integer planId, @ReqParam Integer appId) {
		// The fourth argument is always true for this endpoint.
		return clientService.setClientPlan(clientId, planId, appId, true);
	}

	@RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "associateAdditionalPlansToClient.do")
	public	AssociateEntityToPlanResp	associateAdditionalPlansToClient(@ReqParam int clientId, @ReqParam int additionalPlanId){
		return clientService.associateAdditionalPlansToClient(clientId,additionalPlanId);
	}

	@RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "associateDcPlanToClient.do")
	public	AssociateEntityToPlanResp	associateDcPlanToClient(@ReqParam int clientId, @ReqParam int planId,
													   @ReqParam(defaultVal = "true") boolean processSubClients){
		return clientService.associateDcPlanToClient(clientId, planId, processSubClients);
	}
	
	@RequestHandlerMethod(url = "readinessCheck.do", requestMethod = RequestMethod.GET)
	@RespBody
	public CheckReadinessXmlResp readinessCheck(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) CheckReadinessReq checkReadinessReq){
		return clientService.readinessCheck(checkReadinessReq);
	}
	
	@RequestHandlerMethod(url = "installedPackages.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<InstallPackageInfo> getInstalledPackages(@ReqParam Integer clientId, 
			@ReqParam(required=false, defaultVal="") String installOSType, 
			@ReqParam boolean includeOnlyInstalledPackages) {
		return clientService.getInstalledPackages(clientId, installOSType, includeOnlyInstalledPackages);
	}
	
	@RequestHandlerMethod(url = "getClientsForPackage.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<ClientEntity> getClientsForPackage(@ReqParam Integer packageId) {
		return clientService.getClientsForPackage(packageId);
	}
	
	@RequestHandlerMethod(url ="createNewPseudoClient.do", requestMethod = RequestMethod.POST)
	@RespBody
	public Integer createPseudoClient(@ReqParamObject(objectType = ObjectType.JSON) CreatePseudoClientRequest createClientReq){
		return clientService.createPseudoClient(createClientReq);
	}

	@RequestHandlerMethod(url ="createNewPseudoClientGenEntity.do", requestMethod = RequestMethod.POST)
	@RespBody
	public GenericEntity createNewPseudoClientGenEntity(@ReqParamObject(objectType = ObjectType.JSON) CreatePseudoClientRequest createClientReq){
		return clientService.createNewPseudoClientGenEntity(createClientReq);
	}
	
	
	@RequestHandlerMethod(url ="updatePseudoClientProperties.do", requestMethod = RequestMethod.POST)
	@RespBody
	public	void updatePseudoClientProperties(@ReqParam Integer clientId, 
			@ReqParamObject(objectType = ObjectType.JSON) SetClientPropertiesRequest clientProperties) {
		clientService.updatePseudoClientProperties(clientId,clientProperties);
	}
	
	@RequestHandlerMethod(url ="toggleEdgeClientOptions.do", requestMethod = RequestMethod.POST)
	@RespBody
	public	void toggleEdgeClientOptions(@ReqParam int clientId, @ReqParam String clientType, @ReqParamObject(objectType = ObjectType.JSON) EdgeDrivePseudoClientProperties edgeDrivePseudoClientProperties) {
		clientService.toggleEdgeClientOptions(clientId,clientType,edgeDrivePseudoClientProperties);
	}
	
	
	/**
	 * Answers true only for a client whose OS type is "Unix" (any case), except for HP clients on
	 * release 11 or later.
	 */
	@RequestHandlerMethod(url =	"oneTouchRecoverySupported.do", requestMethod = RequestMethod.GET)
	@RespBody(contentType = ContentType.PLAIN )
	public boolean	isOneTouchRecoverySupported(@ReqParam Integer clientId){
		// The lookup and the type check sit outside the try, so a missing client or OS info throws
		// out of the handler instead of returning false.
		ClientInfo	clientInfo	=	entityService.getClientForId(clientId);
		OperatingSystem osInfo = clientInfo.getClient().getOsInfo();
		if (osInfo.getType().equalsIgnoreCase("Unix")){
			try {
				String version = clientInfo.getClient().getVersionInfo().getGalaxyRelease().getReleaseString();
				// The release string must parse as an integer. For example, Unix with release "11"
				// on HP gives false, release "10" on HP gives true, and release "11" on a non-HP
				// Unix gives true.
				if (Integer.parseInt(version) >= 11 && OSTypesUtil.isHPOS(osInfo.getOsId()))
					return false;
			}catch (Exception e){
				e.printStackTrace();
				return false;
			}
			return true;
		}
		else {
			// Every non-Unix type is unsupported.
			return false;
		}

	}

	@RequestHandlerMethod(url ="clientNames.do",requestMethod=RequestMethod.GET )
	@RespBody
	public List<ClientInfo> getClientNames(@ReqParam  (defaultVal = "false") boolean includeVM, @ReqParam  (defaultVal = "false") boolean hiddenClients){
		// Both flags default to false and the third argument is fixed at 0. Only the client
		// properties list is returned from the service's result.
		return entityService.getClientNamesList(includeVM,hiddenClients,0).getClientProperties();
	}

	@RequestHandlerMethod(url ="secureClient.do",requestMethod=RequestMethod.POST )
	@RespBody
	public	GenericEntityResponse secureClient(@ReqParam Integer clientId,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON)UserVO user){
		return clientService.secureClient(clientId, user);
	}
	
	@RequestHandlerMethod(url ="secureClientV2.do",requestMethod=RequestMethod.POST )
	@RespBody
	public	GenericResp secureClient(@ReqParam Integer clientId,
					@ReqParam Boolean lockClient,
					@ReqParam Integer authTypeValue,
					@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON)UserVO user){
		return clientService.secureClient(clientId, lockClient, authTypeValue, user);
	}
	
	@RequestHandlerMethod(url ="setClientPasskey.do",requestMethod=RequestMethod.POST )
	@RespBody
	public SetPasskeyResponse setPasskey(@ReqParam Integer clientId, @ReqParam(required=false) String vmGuid,
			@ReqParamObject (objectType = ObjectType.NON_MSG_JSON)SetPasskeyRequest setPasskeyRequest) {
		return clientService.setPasskey(clientId, vmGuid, setPasskeyRequest);
	}
	
	@RequestHandlerMethod(url ="authorizeForRestoreEntity.do",requestMethod=RequestMethod.POST )
	@RespBody
	public AuthorizeForRestoreResponse authorizeForRestoreEntity(@ReqParam (required=false) Integer entityId, @ReqParam (required=false) String vmGuid,
			@ReqParam String entityType, @ReqParamObject (objectType = ObjectType.NON_MSG_JSON)AuthorizeForRestoreRequest authorizeForRestoreReq) {
		return clientService.authorizeForRestoreEntity(entityId, vmGuid, entityType, authorizeForRestoreReq);
	}
	
	@RequestHandlerMethod(url ="isRestoreAuthorized.do",requestMethod=RequestMethod.GET )
	@RespBody
	public telnerex.msgs.web.App.GenericResp isRestoreAuthorized(@ReqParam(required=false)Integer clientId) {
		return clientService.isRestoreAuthorized(clientId);
	}
	
	/**
	 * Reads the whole ClientInfo from a JSON parameter alongside the separate clientId.
	 */
	@RequestHandlerMethod(url ="encryptClient.do",requestMethod=RequestMethod.POST )
	@RespBody
	public GenericResp encryptClient(@ReqParam Integer clientId, 
			@ReqParamObject (objectType = ObjectType.JSON) ClientInfo clientInfo ) {
		return clientService.encryptClient(clientId, clientInfo);
	}
	
	@RequestHandlerMethod(url ="markAsStolen.do",requestMethod=RequestMethod.POST )
	@RespBody
	public void markAsStolen(@ReqParam Integer clientId, 
			@ReqParam Boolean isDLPMarkedStolen, 
			@ReqParam Boolean isDLPEnabledOnClient ) {
		clientService.markAsStolen(clientId, isDLPMarkedStolen, isDLPEnabledOnClient);
	}
	
	@RequestHandlerMethod(url ="eraseDeviceContent.do",requestMethod=RequestMethod.POST )
	@RespBody
	public void eraseDeviceContent(@ReqParam Integer clientId, 
			@ReqParamObject (objectType = ObjectType.JSON) List<String> contents,
			@ReqParamObject (objectType = ObjectType.JSON) List<String> excludes) {
		clientService.eraseDeviceContent(clientId, contents, excludes );
	}
	
	@RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getEligibleClientsForPlanAssociation.do")
	@RespBody
	public	List<ClientInfo>	getEligibleClientsForPlanAssociation(){
		return clientService.getEligibleClientsForPlanAssociation();
	}
	@RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "setClientPlanAssociations.do")
	public	Boolean	setClientsPlanAssociation(@ReqParamObject (objectType = ObjectType.JSON) List<ClientPlan> clientPlans){
		return clientService.setClientsPlanAssociation(clientPlans, true);
	}

	@RequestHandlerMethod(url ="updateClientProperties.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void updateClientProperites(@ReqParam Integer clientId,
											   @ReqParamObject(objectType = ObjectType.JSON) SetClientPropertiesRequest clientProperties){
		// The last two service arguments are always null from this endpoint.
		clientService.updateClientProperties(clientId,clientProperties, null, null);
	}

	@RequestHandlerMethod(url ="refreshClientEntity.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void refreshClientEntity(@ReqParam Integer clientId){
		// Reloads the client through EntityService, the same service that backs the client lookups
		// above.
		entityService.refreshClient(clientId);
	}

	@RequestHandlerMethod(url = "getAllBigDataClients.do", requestMethod=RequestMethod.GET)
	@RespBody
	public List<ClientInfo> getAllBigDataClients() {
		return clientService.getAllBigDataClients();
	}

	@RequestHandlerMethod(url = "getBLREligibleClients.do", requestMethod=RequestMethod.GET)
	@RespBody
	public List<BLRClient> getBLREligibleClients() {
		return clientService.getBLREligibleClients();
	}


	@RequestHandlerMethod(url ="createFSAgent.do", requestMethod = RequestMethod.POST)
	@RespBody
	public void createFSAgent(@ReqParam Integer clientId){
		clientService.createFSAgent(clientId);
	}

	@RequestHandlerMethod(url ="setOS_SQLPatchingInfo.do", requestMethod = RequestMethod.POST)
	@RespBody
	public	int	setOsSqlPatchingInfo(@ReqParam Integer clientId, @ReqParam Integer optionType, @ReqParam boolean value){
		return clientService.setOsSqlPatchingInfo(clientId, optionType, value);
	}

	/**
	 * Despite the name it uses POST. processId, jobId, threadId, includeString and excludeString
	 * are optional and may reach the service as null.
	 */
	@RequestHandlerMethod(url ="getLogFile.do", requestMethod = RequestMethod.POST)
	@RespBody
	public ReadLogFileResponse getLogFile(@ReqParam Integer subscriptionId,
										   @ReqParam String fileName,
										   @ReqParam Integer clientId,
										   @ReqParam boolean loadCompleteFile,
										   @ReqParam (required = false) Integer processId,
										   @ReqParam (required = false) Integer jobId,
										   @ReqParam (required = false) String threadId,
										   @ReqParam (required = false) String includeString,
										   @ReqParam (required = false) String excludeString){
		return clientService.getLogFile(subscriptionId, fileName, clientId, loadCompleteFile, processId, jobId, threadId, includeString, excludeString);
	}

	@RequestHandlerMethod(url ="restartServices.do", requestMethod = RequestMethod.POST)
	@RespBody
	public telnerex.msgs.web.EVGui.GenericResp restartServices(@ReqParam Integer clientId, @ReqParam String clientName){
		return clientService.restartServices(clientId, clientName);
	}
	
	@RequestHandlerMethod(url ="changeDistributedStorageName.do",requestMethod = RequestMethod.POST)
	public UpdateDistributedStorageResponse handleChangeDistributedStorageName(@ReqParam Integer id,
			@ReqParam String name) {

		return clientService.handleChangeDistributedStorageName(id, name);
	}

}
