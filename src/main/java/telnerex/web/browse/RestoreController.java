/*
 * Exposes the restore-related HTTP endpoints, each mapped to a ".do" URL: listing servers for a
 * restore, VMware, Hyper-V and generic VM file restores, full-VM and disk-level restores, a
 * generic agent restore, clone, virtualization and live-mount jobs, and several lookups. Each
 * handler reads request parameters and JSON objects, turns fromTime/toTime strings into Integers
 * with cvUtil.parseDateTimeParam, and fills in defaults such as the proxy client or the
 * destination VM name. It then hands everything to one of the injected services and returns that
 * service's result unchanged, as plain text for the int and String results. Most job-submitting
 * handlers also read the notifyUserOnJobCompletion header from the injected request. The endpoints
 * share no mutable state, so they need no particular call order.
 */
package telnerex.web.browse;

import telnerex.msgs.web.Api.GetSQLRestoreOptionsResponse;
import telnerex.msgs.web.App.DistributedAppsRestoreOptions;
import telnerex.msgs.web.App.GetStoragePolicyCopyPrecedenceResp;
import telnerex.msgs.web.App.SQLDatabaseInfo;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.EVGui.VMBrowseReqType;
import telnerex.msgs.web.EVGui.VMSizeInfo;
import telnerex.msgs.web.EVGui.VirtualGuestHost;
import telnerex.msgs.web.EVGui.VirtualMachineDestination;
import telnerex.msgs.web.ResponseFile.MountPoint;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.CloudDBMigrationOptions;
import telnerex.msgs.web.TMMsg.CommonOption;
import telnerex.msgs.web.TMMsg.DBDataMaskingOptions;
import telnerex.msgs.web.TMMsg.DbArchiveRestoreOptions;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.Impersonate;
import telnerex.msgs.web.TMMsg.RDSRestoreOptions;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.SharePointDBRestoreOption;
import telnerex.msgs.web.TMMsg.SharePointDocRstOption;
import telnerex.msgs.web.TMMsg.SqlServerRstOption;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeRestoreOption;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.model.ACLAndStripLevelType;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.NavCapability;
import telnerex.web.vsa.model.VMDestination;
import telnerex.web.vsa.model.VSAClient;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;

/**
 * Holds only injected collaborators. Each method is bound to the URL in its RequestHandlerMethod
 * annotation, and its return value becomes the response body.
 */
@MultiRequestHandler
public class RestoreController {

	/**
	 * Parses the fromTime/toTime strings of the restore endpoints into Integer times before they
	 * reach the services.
	 */
	@Inject
	CVUtil cvUtil;

	/**
	 * Injected by the binding name "browseService" rather than by type alone.
	 */
	@Inject
	@Named("browseService")
	BrowseService browseService; 
	
	@Inject
	EntityService entityService;

	@Inject
	VmFileLevelRestoreService vmFileLevelRestoreService;

	@Inject
	VmFullRestoreService vmFullRestoreService;

	@Inject
	VmDiskLevelRestoreService vmDiskLevelRestoreService;
	
	@Inject
	VmFileRestoreService vmFileRestoreService;
	
	@Inject
	CVConfig cvConfig;
	
	@Inject
	RestoreService restoreService;
	
	/**
	 * Supplies the out-of-place capability check that decides how wide the server list in
	 * getServersForRestore is.
	 */
	@Inject
	LoginContext loginContext;
	
	@Inject
	ServerService serverService;

	@Inject
	VmService vmService;
	
    @Inject
    RestoreServiceUtil restoreUtil;
    
    /**
     * Request injected into the controller; handlers read the notifyUserOnJobCompletion header
     * through it, while the request passed as a method argument is used for the sourceItems
     * parameter.
     */
    @Inject
    HttpServletRequest httpRequest;
	

	@RequestHandlerMethod(url = "getServersForRestore.do", requestMethod = RequestMethod.GET)
	@RespBody
    public List<VSAClient> getServersForRestore(@ReqParam int clientId) {
    	// The capability is read once, before both loops, so every server in the second pass is
    	// judged by the same answer.
    	boolean hasCapability = loginContext.hasCapability(NavCapability.RESTORE_OUT_OF_PLACE.getCapType());
    	List<VSAClient> servers = serverService.getServers();
    	List<VSAClient> serversForRestore = new ArrayList<VSAClient>();
    	// Stays null when no server has the given clientId. In that case equals(null) never
    	// matches, so the result is empty whether or not the user has the capability.
    	String serverType = null;
    	for(VSAClient client : servers) {
    		// The first pass only finds the source server's type; break keeps the first match if
    		// ids repeat.
    		if(client.getClientId() == clientId) {
    			serverType = client.getType();
    			break;
    		}
    	}
    	// Out-of-place capability allows every server of the same type, otherwise only the source server
    	for(VSAClient client : servers) {
    		if(hasCapability) {
	    		 // Example: with the capability and clientId 5 of type A, every type-A server,
	    		 // including 5 itself, is returned; without it, only server 5.
	    		 if(client.getType().equals(serverType)) {
	    			 serversForRestore.add(client);
	    		 }
    		}
    		else {
    			if(client.getClientId() == clientId) {
    				serversForRestore.add(client);
    			}
    		}
    	}
    	// Keeps the order of serverService.getServers(); the list may be empty.
    	return serversForRestore;
	}
	
	@RequestHandlerMethod(url = "isHyperVEnabled.do", requestMethod = RequestMethod.GET)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public boolean isHyperVEnabled() {
		// Plain-text boolean read directly from configuration.
		return cvConfig.isHyperVEnabled();
	}
	

	@RequestHandlerMethod(url = "vmwareFileLevelRestore.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int vmwareFileLevelRestore(
									 @ReqParam Integer subclientId,
									 @ReqParam String destinationPath,
									 @ReqParam Boolean overwrite,
									 @ReqParam String fromTime,
									 @ReqParam String toTime,
									 @ReqParam(required=false, defaultVal="") String userName,
									 @ReqParam(required=false, defaultVal="") String password,
									 @ReqParam(required=false) Integer destinationServerId,
									 @ReqParam String sourceServerName,
						             @ReqParam(required=false, defaultVal="") String destinationVmGuid,
						             @ReqParam(required=false, defaultVal="") String destinationVmName,
						             @ReqParam(required=false, defaultVal="root") String serverUser,
						             @ReqParam(required=false, defaultVal="") String serverPassword, 
						             @ReqParam(required=false) Integer proxyClientId,
									 @ReqParam(required=false) String proxyClientName,
									 @ReqParam(required=false) Integer fsClientId,
									 @ReqParam(required=false) String fsClientName,
									 @ReqParam String vmType,
									 @ReqParam(required=false) Integer destinationInstanceId,
						             @ReqParam(required=false) Integer copyPrecedence,
						             @ReqParam String vendor,
						             HttpServletRequest req,
						             @ReqParam(required=false) String vsaInventoryItemListJson,
						             @ReqParamObject(objectType=ObjectType.JSON) List<String> srcPaths,
						             @ReqParam(required=false) String vmHost,
						             @ReqParamObject(required=false,objectType=ObjectType.JSON) ACLAndStripLevelType aclAndStripLevelType,
									 @ReqParamObject(required=false,objectType=ObjectType.JSON) List<BrowsePath> browsePaths,
									 @ReqParam(required=false) Boolean impersonateUser) {
		// Both bounds are parsed the same way and travel together as the time range of the
		// submitted job.
		Integer from = cvUtil.parseDateTimeParam(fromTime);
		Integer to = cvUtil.parseDateTimeParam(toTime);

        // A JSON srcPaths list wins. Only when it is absent is the comma-separated sourceItems
        // request parameter split, and then that parameter must be present.
        List<String> sourceitems = srcPaths !=null ? srcPaths : getSourceItems(req.getParameter("sourceItems"));
        // A case-insensitive "fileSystem" sends the request down the file-system client path and
        // returns at once. That path uses fsClientId/fsClientName and ignores the proxy,
        // destination VM, vendor and server-credential parameters.
        if(vmType.equalsIgnoreCase("fileSystem")) {
			return vmFileLevelRestoreService.submitVmwareFSClientRestoreJob(subclientId, destinationPath,
					sourceitems, overwrite, from, to, userName, password,
					fsClientId, fsClientName, copyPrecedence, aclAndStripLevelType, browsePaths);
		}
        // Without a proxy, use the subclient's own client
        if(proxyClientId == null || proxyClientId == 0) {
        	// A null or zero proxy both mean none, so the subclient's own client name and id are
        	// copied into the proxy parameters and the service always gets a proxy. Example:
        	// proxyClientId 0 with the subclient on client 12 submits with proxy 12.
        	SubClientInfo subClient = entityService.getSubclientForId(subclientId);
        	proxyClientName = subClient.getSubClientEntity().getClientName();
        	proxyClientId = subClient.getSubClientEntity().getClientId();
        }
		// The notification flag is true only when the notifyUserOnJobCompletion header equals
		// "true" ignoring case; a missing header gives false because equalsIgnoreCase(null)
		// returns false. aclAndStripLevelType reaches only the file-system branch above.
		return vmFileLevelRestoreService.submitVMWareFileLevelRestoreJob(subclientId, destinationPath,
				sourceitems, overwrite, from, to, userName, password,
				sourceServerName, destinationVmGuid, serverUser, serverPassword, proxyClientId,
				proxyClientName, destinationServerId, destinationInstanceId, vendor, vsaInventoryItemListJson,
				copyPrecedence, vmHost, destinationVmName, browsePaths,
                Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader("notifyUserOnJobCompletion")),
				impersonateUser);
	}
	
	@RequestHandlerMethod(url = "hyperVFileLevelRestore.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int hyperVFileLevelRestore(
						  @ReqParam Integer subclientId,
						  @ReqParam String destinationPath,
						  @ReqParam Boolean overwrite,
						  @ReqParam String fromTime,
						  @ReqParam String toTime,
						  @ReqParam(required=false, defaultVal="") String userName,
						  @ReqParam(required=false, defaultVal="") String password,
						  @ReqParam String sourceServerName,
						  @ReqParam(required=false) Integer destinationServerId,
						  @ReqParam String destinationServerName,
						  @ReqParam(required=false, defaultVal="root") String serverUser,
						  @ReqParam(required=false, defaultVal="") String serverPassword, 
					      @ReqParam(required=false) Integer copyPrecedence,
					      HttpServletRequest req) {
		// The destination server is wrapped as a ClientEntity from its name and optional id; the
		// id stays null when destinationServerId is omitted.
		ClientEntity destinationServer = new ClientEntity();	
		destinationServer.setClientName(destinationServerName);	
		destinationServer.setClientId(destinationServerId);	
		Integer from = cvUtil.parseDateTimeParam(fromTime);
		Integer to = cvUtil.parseDateTimeParam(toTime);

		// Source items here come only from the comma-separated sourceItems parameter; there is no
		// JSON alternative as in vmwareFileLevelRestore.
		return vmFileLevelRestoreService.submitHyperVFileLevelRestoreJob(subclientId, destinationPath, getSourceItems
				(req.getParameter("sourceItems")), overwrite, from, to, userName, password, sourceServerName,
				destinationServer,
				serverUser, serverPassword, copyPrecedence, Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader
						("notifyUserOnJobCompletion")));
		
	}
	
	@RequestHandlerMethod(url = "vmFileRestore.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int vmFileRestore(
						  @ReqParam Integer subclientId,
						  @ReqParam(required=false, defaultVal="0") Integer parentSubclientId,
						  @ReqParam String destinationPath,
						  @ReqParam Boolean overwrite,
						  @ReqParam String fromTime,
						  @ReqParam String toTime,
						  @ReqParam(required=false, defaultVal="") String userName,
						  @ReqParam(required=false, defaultVal="") String password,
						  @ReqParam String sourceServerName,
						  @ReqParam(required=false) Integer destinationServerId,
						  @ReqParam String destinationServerName,
						  @ReqParam(required=false, defaultVal="root") String serverUser,
						  @ReqParam(required=false, defaultVal="") String serverPassword, 
						  @ReqParam String vendor,
					      @ReqParam(required=false) Integer copyPrecedence,
					      HttpServletRequest req) {
		ClientEntity destinationServer = new ClientEntity();	
		destinationServer.setClientName(destinationServerName);	
		destinationServer.setClientId(destinationServerId);
		Integer from = cvUtil.parseDateTimeParam(fromTime);
		Integer to = cvUtil.parseDateTimeParam(toTime);
		//Top level sub-client. Get agent host name
		String hostName = sourceServerName;
		// Zero is what the service receives if the subclient lookup fails before an instance id is
		// read.
		Integer instanceId = 0;
		try {
    		// The lookup chain runs subclient, then instance id, then that instance's host name.
    		// If any step throws, the host name falls back to sourceServerName, and instanceId
    		// keeps whatever was assigned before the failure. So it holds the real id when only
    		// the host-name lookup failed.
    		SubClientInfo scInfo =  entityService.getSubclientForId(subclientId);
    		instanceId = scInfo.getSubClientEntity().getInstanceId();
			hostName = serverService.getHostNameForInstance(instanceId);
		} catch (Exception ex){
			//For child subclient return hostname as is
			 hostName = sourceServerName;
		}
		// VSVendor.valueOf needs vendor to match an enum constant name exactly, otherwise
		// IllegalArgumentException leaves this handler. parentSubclientId arrives as 0 when
		// omitted.
		return vmFileRestoreService.submitFileRestoreJob(subclientId, parentSubclientId, destinationPath, getSourceItems
				(req.getParameter("sourceItems")), overwrite, from, to, userName, password, hostName, destinationServer,
				VSVendor.valueOf(vendor), instanceId, copyPrecedence, Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader
                ("notifyUserOnJobCompletion")));
		
	}
	
	@RequestHandlerMethod(url = "vmFullRestore.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int vmFullRestore(@ReqParam Integer subclientId,
			 @ReqParam(required=false, defaultVal="0") Integer parentSubclientId,
		     @ReqParam Boolean powerOn,
		     @ReqParam Boolean overwrite,
		     @ReqParam(required=false) Boolean failover,
		     @ReqParam String fromTime,
		     @ReqParam String toTime,
		     @ReqParamObject(objectType=ObjectType.JSON) List<VMWAdvancedRestoreOptions> advRestoreOptions,
		     @ReqParam(required=false) Integer destinationServerId,
		     @ReqParam(required=false) String destinationServerName,
		     @ReqParam(required=false) Integer destinationInstanceId,
		     @ReqParam(required=false, defaultVal="") String serverUser,
		     @ReqParam(required=false, defaultVal="") String serverPassword,
		     @ReqParam(required=false, defaultVal="") String serverHost,
		     @ReqParamObject(objectType=ObjectType.JSON) BackupSetEntity sourceBackupSet,
		     @ReqParam(required=false) Integer proxyClientId,
		     @ReqParam(required=false) String proxyClientName,
		     @ReqParam(required=false) Boolean restoreToDefaultHost,
		     @ReqParam(required=false) Boolean inPlaceRestore,
		     @ReqParam(required=false, defaultVal="AUTO") String transportMode,
		     @ReqParam(required=false) Integer diskOption,
		     @ReqParam(required = false) String destVendor,
		     @ReqParam(required=false) Integer copyPrecedence,
		     @ReqParam(required=false) Integer delayMigration,
		     @ReqParam(required=false) String redirectWritesToDatastore,
		     @ReqParam(required=false) Boolean liveRecovery,
		     @ReqParam(required=false) String srcVendor,
		     @ReqParam(required=false) Boolean useAllocationPolicyForRestore,
		     @ReqParamObject(objectType=ObjectType.JSON) VMAllocationPolicyEntity allocationPolicy  ) {
		
		
		// The destination client is chosen in order: a nonzero proxy first, then a nonzero
		// destination server, else an empty entity. Example: proxy 0 with destinationServerId 8
		// gives client 8 named destinationServerName.
		ClientEntity destinationClient = new  ClientEntity();
		if(proxyClientId != null && proxyClientId != 0) {
			destinationClient.setClientName(proxyClientName);
			destinationClient.setClientId(proxyClientId);
		}
		else if (destinationServerId != null && destinationServerId != 0) {
			destinationClient.setClientName(destinationServerName);
			destinationClient.setClientId(destinationServerId);
				
		}
		Integer from = cvUtil.parseDateTimeParam(fromTime);
		Integer to = cvUtil.parseDateTimeParam(toTime);
		
		// A null failover, inPlaceRestore or restoreToDefaultHost becomes false, while
		// liveRecovery and useAllocationPolicyForRestore pass through as received, possibly null.
		// The destination server name and id are passed again separately from destinationClient.
		return vmFullRestoreService.submitVmFullRestoreJob(sourceBackupSet, subclientId, parentSubclientId, powerOn, overwrite,
				failover == null?false:failover, from, to,  advRestoreOptions,  destinationClient, 
				serverUser, serverPassword, serverHost, destinationServerName, destinationServerId, destinationInstanceId,
				inPlaceRestore == null?false:inPlaceRestore,
						restoreToDefaultHost == null?false:restoreToDefaultHost, transportMode,
						diskOption, destVendor, copyPrecedence, delayMigration, redirectWritesToDatastore,
						liveRecovery, useAllocationPolicyForRestore, allocationPolicy,
                        Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader("notifyUserOnJobCompletion")));	
	}
	
	@RequestHandlerMethod(url = "vmFullRestoreInPlace.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public String vmFullRestoreInPlace( @ReqParam String vmGuid,
							   @ReqParam String clientName,
							   @ReqParam(required=false) String destVM,
							   @ReqParam(required=false) Boolean powerOn,
							   @ReqParam(required=false) Boolean overwrite,
							   @ReqParam(required=false, defaultVal="0") String toTime,
							   @ReqParam(required=false) Integer copyPrecedence){
		// A missing or empty destination VM name restores under the source client name.
		if (destVM == null || destVM.isEmpty()) {
			destVM = clientName; 
		}
		// toTime defaults to "0" when omitted. Unlike the other job handlers, this one returns a
		// String and passes no notification flag.
		Integer endTime = cvUtil.parseDateTimeParam(toTime);
		return vmFullRestoreService.submitVMFullInPlaceRestore(vmGuid, clientName, destVM, powerOn, overwrite, endTime, copyPrecedence);	
	}
	
	@RequestHandlerMethod(url = "vmDiskLevelRestore.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int vmDiskLevelRestore(
			@ReqParam Integer subclientId,
		    @ReqParam Boolean overWrite,
		    @ReqParam String fromTime,
		    @ReqParam String toTime,
		    @ReqParam(required=false) Integer destinationServerId,
		    @ReqParam String destinationServerName,
		    @ReqParam(required=false) Integer destinationInstanceId,
		    @ReqParamObject(objectType=ObjectType.JSON) List<VMWAdvancedRestoreOptions> advRestoreOptions,
		    @ReqParamObject(objectType=ObjectType.JSON) List<String> sourcePaths,
		    @ReqParam(required=false, defaultVal="root") String serverUser,
		    @ReqParam(required=false, defaultVal="") String serverPassword,
		    @ReqParam Integer proxyClientId,
			@ReqParam String proxyClientName,
			@ReqParam(required=false, defaultVal="AUTO") String transportMode,
			@ReqParam(required=false) Integer diskOption,
		    @ReqParam(required=false) Integer copyPrecedence,
		    @ReqParam(required=false) Boolean endUser,
		    @ReqParam(required=false) Boolean isAttachToNewVM,
		    @ReqParam(required=false) Boolean powerOn,
		    @ReqParam(required=false, defaultVal="false") Boolean isApplicationVendor,
		    @ReqParam(required=false, defaultVal="") String destinationPath,
		    @ReqParam(required=false, defaultVal="") String appUserName,
		    @ReqParam(required=false, defaultVal="") String appPassword,
		    @ReqParam(required=false, defaultVal="false") Boolean isInPlaceRestore,
		    @ReqParam(required=false, defaultVal="false") Boolean showDeletedItems,
		    @ReqParam(required=false, defaultVal="false") Boolean isFSRestore) {
		
		// Parameters pass straight through. Here proxyClientId and proxyClientName are required,
		// not filled from the subclient as in vmwareFileLevelRestore, and isApplicationVendor,
		// isInPlaceRestore, showDeletedItems and isFSRestore default to false.
		Integer from = cvUtil.parseDateTimeParam(fromTime);
		Integer to = cvUtil.parseDateTimeParam(toTime);
		return vmDiskLevelRestoreService.submitRestoreJob(subclientId, sourcePaths, overWrite, from, to, serverUser, serverPassword,
				destinationServerName, advRestoreOptions, proxyClientId, proxyClientName, destinationServerId,
				destinationInstanceId, transportMode, diskOption, copyPrecedence, endUser, isAttachToNewVM, 
				powerOn, isApplicationVendor, destinationPath, appUserName, appPassword, isInPlaceRestore, 
				showDeletedItems, isFSRestore, Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader
						("notifyUserOnJobCompletion")));
	}
	
	/**
	 * Splits on every comma with String.split, so trailing empty items are dropped while empty
	 * items in the middle stay. Example: "a,,b," gives [a, "", b], and "" gives one empty item. A
	 * comma inside a path splits that path. A null parameter throws NullPointerException.
	 */
	private List<String> getSourceItems(String parameter) {
		List<String> parameters = new ArrayList<>();
		String []ps = parameter.split(",");
		// Copying into an ArrayList gives callers a modifiable list rather than a fixed-size array
		// view.
		for(String p : ps) {
			parameters.add(p);
		}
		return parameters;
	}

	/**
	 * This API is generic API for all types of agent restore.
	 * All mandatory JSON string parameters need proper values, else it may have NPE error.
	 */
	@RequestHandlerMethod(url = "restoreForEntity.do", requestMethod = RequestMethod.POST)
	@RespBody(contentType = RespBody.ContentType.PLAIN)
	public int restoreForEntity(@ReqParam String entityType,
								@ReqParamObject(objectType=ObjectType.JSON) GenericEntity genericEntity,
								@ReqParamObject(objectType=ObjectType.JSON) BrowseOption browseOption,
								@ReqParamObject(objectType=ObjectType.JSON) RestoreDestination destination,
								@ReqParamObject(objectType=ObjectType.JSON) RestoreCommonOptions commonOptions,
								@ReqParamObject(objectType=ObjectType.JSON) List<String> sourceItemsToRestore,
								@ReqParamObject(objectType=ObjectType.JSON) RDSRestoreOptions rdsOption,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) DBDataMaskingOptions dmOptions,
								@ReqParam String agentSpecificOptions,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) SharePointDBRestoreOption sharePointDBRestoreOption,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) SqlServerRstOption spSqlServerRstOption,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) SharePointDocRstOption sharePointDocRstOption,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) DistributedAppsRestoreOptions distributedAppsRestoreOptions,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) FileRstOption fileOption,
								@ReqParamObject(objectType=ObjectType.JSON) Impersonate impersonation,
								@ReqParam(required = false, defaultVal = "false") Boolean isDecodePath,
								@ReqParamObject(required = false,objectType=ObjectType.JSON) DbArchiveRestoreOptions dbArchiveRestoreOptions,
								@ReqParam(required=false) String sourceDatabaseInfoPwd,
								@ReqParam(required=false) String connectDetailsPwd,
	 							@ReqParam(required = false, defaultVal = "0") Integer rpID,
								@ReqParamObject(required = false,objectType = ObjectType.JSON) ACLAndStripLevelType aclAndStripLevelType,
								@ReqParamObject(required = false,objectType = ObjectType.JSON) VolumeRestoreOption volumeRstOption,
								@ReqParamObject(required = false,objectType = ObjectType.JSON) VirtualServerRestoreOption virtualServerRstOption,
								@ReqParamObject(required = false,objectType = ObjectType.JSON)CloudDBMigrationOptions cloudDBMigrationRstOption){

		// Every option object is forwarded unchanged together with the notification flag. rpID
		// defaults to 0 and isDecodePath to false, and the optional JSON options may arrive as
		// null.
		return restoreService.submitRestoreJob(entityType, genericEntity, browseOption, destination, agentSpecificOptions, 
				commonOptions, sourceItemsToRestore, rdsOption, dmOptions, sharePointDBRestoreOption,
						spSqlServerRstOption, sharePointDocRstOption, distributedAppsRestoreOptions, fileOption,
						impersonation, isDecodePath, dbArchiveRestoreOptions, sourceDatabaseInfoPwd, connectDetailsPwd, rpID,
						Boolean.TRUE.toString().equalsIgnoreCase(httpRequest.getHeader
						("notifyUserOnJobCompletion")), aclAndStripLevelType, volumeRstOption, virtualServerRstOption,
						cloudDBMigrationRstOption);

	}
	
	@RequestHandlerMethod(url="getRestoreDestinations.do", requestMethod=RequestMethod.GET)	
	@RespBody 
	public List<GenericEntity> getRestoreDestinations(@ReqParam Integer clientId, @ReqParam Integer applicationId,
													  @ReqParam(required=false) String instanceName,
													  @ReqParam(required=false) Integer instanceId, @ReqParam(required=false) Integer flag) {
		// A flag present selects the overload that also takes the flag; otherwise the
		// four-argument lookup is used.
		if(flag != null){
			return restoreService.getRestoreDestinations(clientId, applicationId, instanceName, instanceId, flag);
		}
		return restoreService.getRestoreDestinations(clientId, applicationId, instanceName, instanceId);
	}
	
	@RequestHandlerMethod(url="getCopyPrecedenceDetails.do", requestMethod=RequestMethod.GET)	
	@RespBody 
	public GetStoragePolicyCopyPrecedenceResp getCopyPrecedenceDetails(@ReqParam(required=false,defaultVal="0") Integer backupsetId, @ReqParam(required=false,defaultVal="0") Integer subclientId) {	
		// Both ids default to 0 when omitted; the service decides which one applies.
		return  restoreService.getCopyPrecedenceDetails(backupsetId, subclientId);
	}
	
	@RequestHandlerMethod(url="getStandbyInstances.do", requestMethod=RequestMethod.GET)	
	@RespBody 
	public List<GenericEntity> getStandbyInstances(@ReqParamObject(objectType=ObjectType.JSON) GenericEntity entity) {
		// The entity arrives as JSON in a GET parameter and is passed as is.
		return restoreService.getStandbyInstances(entity);
	}
	
	@RequestHandlerMethod(url="getRestoreDestinationsForEntity.do", requestMethod=RequestMethod.GET)	
	@RespBody 
	public List<GenericEntity> getRestoreDestinationsForEntity(@ReqParamObject(objectType=ObjectType.JSON) GenericEntity entity){
		// Same service name as getRestoreDestinations, but keyed by a whole entity instead of
		// client and application ids.
		return restoreService.getRestoreDestinations(entity);
	}
	
	@RequestHandlerMethod(url="submitCloneJob.do", requestMethod=RequestMethod.POST)	
	@RespBody (contentType=RespBody.ContentType.PLAIN)
	public int submitCloneJob(@ReqParam String entityType,
								  @ReqParamObject(objectType=ObjectType.JSON) GenericEntity genericEntity,
								  @ReqParamObject(objectType=ObjectType.JSON) BrowseOption browseOption,
								  @ReqParamObject(objectType=ObjectType.JSON) RestoreDestination  destination,
								  @ReqParamObject(objectType=ObjectType.JSON) CommonOption commonOptions, 
								  @ReqParamObject(objectType=ObjectType.JSON) List<String> sourceItemsToRestore,
								  @ReqParam String agentSpecificOptions,
								  @ReqParam(required=false) String passwordsInfo,
								  @ReqParamObject(required = false,objectType=ObjectType.JSON) DBDataMaskingOptions dmOptions){
		   // Unlike restoreForEntity, this takes a CommonOption instead of RestoreCommonOptions,
		   // forwards passwordsInfo, and passes no notification flag.
		   return restoreService.submitCloneJob(entityType, genericEntity, browseOption, destination,agentSpecificOptions, commonOptions ,
				   sourceItemsToRestore, passwordsInfo, dmOptions);
	}
	
	@RequestHandlerMethod(url="getSQLRestoreOptions.do", requestMethod=RequestMethod.POST)	
	@RespBody 
	public GetSQLRestoreOptionsResponse getSQLRestoreInstances(@ReqParam Integer instanceId,
                                                               @ReqParamObject(objectType=ObjectType.JSON) List<SQLDatabaseInfo> sourceItems,
                                                               @ReqParam(required=false) String restoreType, @ReqParam(required=false) String pointInTime) {
		// Served under getSQLRestoreOptions.do by a method named getSQLRestoreInstances;
		// restoreType and pointInTime may be null.
		return restoreService.getSQLRestoreOptions(instanceId, sourceItems, restoreType, pointInTime);	
	}

	@RequestHandlerMethod(url="getAzureVmSizeOptions.do", requestMethod=RequestMethod.POST)
	@RespBody
	public List<VMSizeInfo> getAzureVmSizeOptions(@ReqParamObject(required=true,
            validate = true,objectType=ObjectType.JSON)VMDestination vmDestination) {
		// The caller's destination object is changed in place to ask only for available VM sizes,
		// without the VM list, before the lookup.
		vmDestination.setBrowseReqType(VMBrowseReqType.AVAILABLE_VM_SIZE);
		vmDestination.setIncludeVms(false);
		VirtualMachineDestination response = serverService.getVMDestination(vmDestination);
		// No host info gives an empty list; otherwise only the first host's sizes are returned and
		// any further hosts are ignored.
		if (response.getHostInfo().isEmpty()) {
			return  new ArrayList<>();
		}
		return response.getHostInfo().get(0).getVmSizes();
	}

    /**
     * Virtualize backup to create a VM/Clone.
     */
    @RequestHandlerMethod(url = "virtualizeMe.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public int virtualizeMe(@ReqParam Boolean overwrite, @ReqParam String vendor, @ReqParamObject(objectType = ObjectType.JSON) VMAllocationPolicyEntity vmAllocationPolicyEntity,
                             @ReqParam String newName, @ReqParam Integer backupSetId, @ReqParamObject(objectType = ObjectType.JSON) List<MountPoint> selectedMountPointList,
                             @ReqParamObject(objectType = ObjectType.JSON) ClientEntity cloneClient, @ReqParam String networkName, @ReqParam String clientGroupName, @ReqParamObject(required=false, objectType=ObjectType.JSON) CVDate dataBrowseTime) {
	    // Only the backup set id comes from the client; the full entity is loaded here before
	    // submission.
	    BackupSetEntity backupSetEntity = entityService.getBackupSetForId(backupSetId).getBackupSetEntity();
    	return restoreService.submitVirtualizationJob(overwrite, selectedMountPointList, vendor, newName, backupSetEntity, vmAllocationPolicyEntity, cloneClient, networkName, clientGroupName, dataBrowseTime);
    }

    @RequestHandlerMethod(url = "liveMountVM.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public int liveMountVM(@ReqParam String vmName, @ReqParam String destinationNetwork, @ReqParam Integer clientId, @ReqParam String clientName,
				   @ReqParam Integer replicationTargetId, @ReqParam String replicationTargetName, @ReqParam Integer copyPrecedence, @ReqParam String hostName, @ReqParam Integer serverId,
				   @ReqParam String serverName, @ReqParam Integer expirationTimeInHours, @ReqParam String networkOpts, @ReqParam Integer toTime) {
        // Every parameter is required and forwarded unchanged. toTime is already an Integer here
        // and is not run through parseDateTimeParam.
        return restoreService.submitVirtualManagementJob(vmName, destinationNetwork, clientId, clientName, replicationTargetId, replicationTargetName, copyPrecedence, hostName, serverId, serverName, expirationTimeInHours, networkOpts, toTime);
    }

    @RequestHandlerMethod(url="vmToolStatusBrowse.do", requestMethod=RequestMethod.GET)
    @RespBody
    public VirtualGuestHost getVMToolStatus(@ReqParam(required=true) String vmGUID,
                            @ReqParam(required=true) Integer pseudoClientId, @ReqParam(required=true) Integer instanceId) {
        // The three ids are forwarded unchanged and the service's result is returned as is.
        return restoreService.getVMToolStatus(vmGUID, pseudoClientId, instanceId);
    }
}
