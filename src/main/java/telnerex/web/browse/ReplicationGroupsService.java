/*
 * Turns replication group actions from the web layer into REST requests sent through the server
 * broker. It covers groups stored as tasks, the simpler replication group endpoints, and file
 * system groups. Read, delete, enable, disable, run, failover and failback calls each build a
 * short path from ids and a small request body. To create a virtual machine group,
 * createLiveSyncTaskRequest builds a task for the task API, while createSimplifiedLiveSyncRequest
 * fills the one-task, one-subtask skeleton made by getReplicationGroupInfoObject; both creation
 * paths and the update methods pass per-VM overrides through populateAdvancedRestoreOptions. The
 * continuous path then derives block-level settings from that output in setBLROptions, so the
 * populate call must come first.
 */
package telnerex.web.browse;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.Api.CreateReplicationGroupReq;
import telnerex.msgs.web.Api.CreateReplicationGroupResp;
import telnerex.msgs.web.Api.GetReplicationGroupResp;
import telnerex.msgs.web.Api.ModifyReplicationGroupReq;
import telnerex.msgs.web.Api.ModifyReplicationGroupResp;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.ReplicationGroupInfo;
import telnerex.msgs.web.Api.ReplicationGroupOperationReq;
import telnerex.msgs.web.Api.ReplicationGroupOperationResp;
import telnerex.msgs.web.App.FlagEnum;
import telnerex.msgs.web.App.GetVSAReplicationResp;
import telnerex.msgs.web.App.SnapCopyInfo;
import telnerex.msgs.web.App.StoragePolicyCopyInfo;
import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.App.SubClientCommonProp;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.App.VSASubclientProp;
import telnerex.msgs.web.App.VirtualServerRetention;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.CommCellType;
import telnerex.msgs.web.CvEntities.ESXServerEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.ReplicationGroupEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.SubtaskEntity;
import telnerex.msgs.web.CvEntities.TaskEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyType;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.TMMsg.AccessNodeList;
import telnerex.msgs.web.TMMsg.CopyPrecedence;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DRReplicationType;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.msgs.web.TMMsg.GetTaskDetailResp;
import telnerex.msgs.web.TMMsg.GetTaskListResp;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.ModifyTaskReq;
import telnerex.msgs.web.TMMsg.OptionFilter;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.QRRstOption;
import telnerex.msgs.web.TMMsg.ReplicationGroupContentOpType;
import telnerex.msgs.web.TMMsg.ReplicationGroupDetails;
import telnerex.msgs.web.TMMsg.ReplicationGroupListResp;
import telnerex.msgs.web.TMMsg.ReplicationType;
import telnerex.msgs.web.TMMsg.RestoreACLsType;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TModifyOperationType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOpType;
import telnerex.msgs.web.TMMsg.TaskOperationReq;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.VMBrowsePathNode;
import telnerex.msgs.web.TMMsg.VMIPAddressOptions;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptionsNic;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeLevelRestoreType;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CSInfo;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.core.util.UriUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.fs.model.FsReplicationGroup;
import telnerex.web.util.ClientPropertiesUtil;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.ReplicationGroup;
import telnerex.web.vsa.model.ReplicationGroupType;
import telnerex.web.vsa.model.VSAClient;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own beyond the injected collaborators and the logger, but several methods
 * write into the ReplicationGroup or FsReplicationGroup they are given, so callers see those edits
 * after the call returns.
 */
public class ReplicationGroupsService{

	private static Logger logger = LoggerFactory.getLogger(ReplicationGroupsService.class);
	
	@Inject
	CVUtil cvUtil;
	
	/**
	 * Every request in this class goes through this broker, which is given the request and the
	 * reply type to read.
	 */
	@Inject
	ServerBroker serverBroker;
	
	@Inject
	RestoreServiceUtil restoreUtil;
	
	@Inject
	LoginContext loginContext;
	
	@Inject
	CSInfo csInfo;
	
	@Inject
	EntityService entityService;
	
	@Inject
	VmService vmService;
	
	@Inject
	ClientPropertiesUtil propertiesUtil;
	
	@Inject
	CVSessionContext sessionContext;
	
	/**
	 * Used to read the instance and application properties of the destination hypervisor client.
	 */
	@Inject
	ServerService serverService;
	
	/**
	 * A different ServerService type from the dbs package; it is used only in
	 * runReplicationGroups, where its processResponseAndThrowError result is returned.
	 */
	@Inject
	telnerex.web.dbs.ServerService dbServerService;

	/**
	 * Both ids are concatenated into the query string as given, without encoding, and the reply is
	 * the task-based list of groups.
	 */
	public GetTaskListResp getReplicationGroups (Integer applicationId, Integer appGroupId){
		String api = "/Replications/Groups?applicationId=" + applicationId + "&appGroupId=" + appGroupId;
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetTaskListResp.class);
	}
	
	
	/**
	 * Same filters against the simplified endpoint; isReplicationGroupConfigured calls this with
	 * zero for both ids.
	 */
	public ReplicationGroupListResp getReplicationGroupsSimplified (Integer applicationId, Integer appGroupId){
		String api = "/ReplicationGroups?applicationId=" + applicationId+"&appGroupId="+appGroupId;
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, ReplicationGroupListResp.class);
	}
	
	public GetTaskDetailResp getReplicationGroupDetail (Integer taskId) {
		String api = "/Task/"+taskId+"/Details";
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetTaskDetailResp.class);
	}
	
	/**
	 * Reads one group from the Vsa replication group endpoint by its group id, not by its task id.
	 */
	public GetReplicationGroupResp getReplicationGroupInfo(Integer repGrpId) {
		String api = "/Vsa/ReplicationGroup/"+repGrpId;
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetReplicationGroupResp.class);
	}

	/**
	 * The application id in the query is the constant 106 rather than a parameter; only the task
	 * id varies.
	 */
	public GetVSAReplicationResp getReplicationGroupMonitor (Integer taskId) {
		String api = "/Replications/Monitors/Streaming?applicationId=106&taskId="+taskId;
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetVSAReplicationResp.class);
	}
	
	/**
	 * The task id appears three times in the request: in the path, in the task id list and in a
	 * task entity. The reply's error code is only written to the debug log, so a failed delete
	 * raises nothing here beyond what the broker itself does.
	 */
	public void deleteReplicationGroups(Integer taskId) {
		String api = "/Task/"+taskId+"/Operation/"+TaskOpType.DELETE;
		List<Integer> tasks = new ArrayList<Integer>();
		tasks.add(taskId);
		List<TaskEntity> taskEntities = new ArrayList<TaskEntity>();
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskId(taskId);
		taskEntity.set_type_(EntityType.TASK_ENTITY);
		taskEntities.add(taskEntity);
		TaskOperationReq request = new TaskOperationReq();
		request.setOpType(TaskOpType.DELETE);
		request.setTaskIds(tasks);
		request.setTaskEntities(taskEntities);
		GenericResp resp = serverBroker.getResponse(RequestObject.post(api,request), GenericResp.class);
		logger.debug("delete replication groups:"+resp.getErrorCode());
	}
	
	public void deleteReplicationGroupsSimplified(Integer repGrpId) {
		String api = "ReplicationGroups/"+repGrpId;
		RequestObject reqHolder = RequestObject.delete(api);
		telnerex.msgs.web.App.GenericResp resp = serverBroker.getResponse(reqHolder, telnerex.msgs.web.App.GenericResp.class);
		logger.debug("delete replication groups:"+resp.getErrorCode());
	}	
	
	/**
	 * Starts one subtask of a group's task. fullSync must not be null because the if statement
	 * unboxes it. When it is true, an option filter with id 681152843 and value "1" is appended to
	 * the run task options. The raw reply is read with both a success type and an error type, and
	 * dbServerService then turns it into the returned value, given the client id.
	 */
	public CreateTaskResp runReplicationGroups(Integer taskId,Integer subtaskId,String subtaskName, Integer clientId, Boolean fullSync){
		String api = "/TaskOperation";
		List<Integer> tasks = new ArrayList<Integer>();
		tasks.add(taskId);
		List<SubtaskEntity> subtaskEntities = new ArrayList<SubtaskEntity>();
		SubtaskEntity subtaskEntity = new SubtaskEntity();
		subtaskEntity.setSubtaskId(subtaskId);
		subtaskEntity.setTaskId(taskId);
		subtaskEntity.setSubtaskName(subtaskName);
		subtaskEntities.add(subtaskEntity);
		TaskOperationReq request = new TaskOperationReq();
		request.setOpType(TaskOpType.RUN);
		request.setTaskIds(tasks);
		request.setSubtaskEntity(subtaskEntities);
		if(fullSync){
			OptionFilter optionFilter = new OptionFilter();
			optionFilter.setOptionId(681152843L);
			optionFilter.setValue("1");
			request.getRunTaskOptions().getOptions().add(optionFilter); 
		}
		
		ServerResponse serviceResp = serverBroker.getServerResponse(RequestObject.post(api, request), CreateTaskResp.class,telnerex.msgs.web.Api.GenericResp.class);
		return dbServerService.processResponseAndThrowError(serviceResp, clientId);
	}

	/**
	 * The path suffix and the request's opType are both chosen from disable and must agree: true
	 * sends DISABLE in both places and false sends ENABLE. As with delete, the reply code is only
	 * logged, and disable must not be null.
	 */
	public void disableReplicationGroups(Integer taskId,Boolean disable){
		String api = "/Task/"+taskId+"/Operation/";
		if(disable)
			api += TaskOpType.DISABLE;
		else
			api += TaskOpType.ENABLE;
		List<Integer> tasks = new ArrayList<Integer>();
		tasks.add(taskId);
		List<TaskEntity> taskEntities = new ArrayList<TaskEntity>();
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskId(taskId);
		taskEntity.set_type_(EntityType.TASK_ENTITY);
		taskEntities.add(taskEntity);
		TaskOperationReq request = new TaskOperationReq();
		request.setOpType(disable ? TaskOpType.DISABLE : TaskOpType.ENABLE);
		request.setTaskIds(tasks);
		request.setTaskEntities(taskEntities);
		GenericResp resp = serverBroker.getResponse(RequestObject.post(api,request), GenericResp.class);
		logger.debug("delete eplication groups:"+resp.getErrorCode());		
	}
	
	/**
	 * The action is carried only in the path as Disable or Enable, with an empty operation request
	 * sent by PUT; disable must not be null.
	 */
	public void disableSimplifiedReplicationGroup(Integer replicationGroupId, Boolean disable) {
		String api = "/Vsa/ReplicationGroup/" + replicationGroupId + "/Action/";
		if (disable)
			api += "Disable";
		else
			api += "Enable";
		ReplicationGroupOperationReq request = new ReplicationGroupOperationReq();
		GenericResp resp = serverBroker.getResponse(RequestObject.put(api, request), GenericResp.class);
		logger.debug("disable/enable replication group error:"+resp.getErrorCode());
	}	
	
	/**
	 * The first path segment is the ReplicationGroupType whose enum value matches
	 * replicationType's, written in lower case, and the second is the replication id. The id is
	 * turned into a string first because MessageFormat would otherwise format an Integer with
	 * locale grouping and send 12345 as 12,345.
	 */
	public void deleteVMReplicationInfo(DRReplicationType replicationType,int replicationId) {
			String api = "/Replications/Monitors/{0}/{1}";
			String repType = EnumUtil.<ReplicationGroupType>getEnum(ReplicationGroupType.class, replicationType.getEnumValue()).toString().toLowerCase();
			RequestObject reqHolder = RequestObject.delete((MessageFormat.format(api, repType,Integer.toString(replicationId))));
			serverBroker.getResponse(reqHolder, telnerex.msgs.web.App.GenericResp.class);
		}
	
	/**
	 * Posts the built task to /CreateTask and discards the reply, so errors surface only through
	 * the broker.
	 */
	public void createLiveSyncGroup(ReplicationGroup replicationGroup) {
		CreateTaskReq createTaskReq =  createLiveSyncTaskRequest(replicationGroup);
		serverBroker.getResponse(RequestObject.post("/CreateTask",createTaskReq), CreateTaskResp.class);
	}
	
	/**
	 * Wraps the filled info in a create request and returns the service's reply.
	 */
	public CreateReplicationGroupResp createLiveSyncGroupSimplified(ReplicationGroup replicationGroup) {
		ReplicationGroupInfo repGrpInfo =	createSimplifiedLiveSyncRequest(replicationGroup);
		CreateReplicationGroupReq req = new CreateReplicationGroupReq();
		req.setReplicationGroupInfo(repGrpInfo);
		return serverBroker.getResponse(RequestObject.post("Vsa/ReplicationGroup",req), CreateReplicationGroupResp.class);
	}
	
	/**
	 * Fills a fresh request from the group's settings and returns it without sending it. All edits
	 * go through the local handles taken at the top, so the result depends on those getters
	 * returning the objects held inside repGrpInfo. Order matters in three places: advanced
	 * options are populated before setBLROptions reads them, the host name lookup runs before the
	 * ESX server name is copied, and the continuous branch writes the ESX server name again after
	 * setBLROptions clears it.
	 */
	public ReplicationGroupInfo createSimplifiedLiveSyncRequest(ReplicationGroup replicationGroup) {
		// The skeleton holds one task with one subtask, which is what the get(0) calls below read.
		ReplicationGroupInfo repGrpInfo = getReplicationGroupInfoObject();
		SubClientInfo sourceInfo = repGrpInfo.getSourceInfo();
		SubClientEntity subClientEntity = sourceInfo.getSubClientEntity();
		VMSubClientEntity vmContent =	sourceInfo.getVmContent();
		VSASubclientProp vsaSubclientProp =sourceInfo.getVsaSubclientProp();
		
		PlanInfo replicationInfo = repGrpInfo.getReplicationInfo();
		StoragePolicyInfoResp storage = replicationInfo.getStorage();
		
		TaskInfo taskInfo = replicationInfo.getReplicationTargets().getTaskInfo().get(0);
		SubTaskInfo subTask = taskInfo.getSubTasks().get(0);
		JobOption options = subTask.getOptions();
		
		RestoreOption restoreOptions = options.getRestoreOptions();
		VirtualServerRestoreOption virtualServerRstOption =	restoreOptions.getVirtualServerRstOption();
		InstanceEntity vCenterInstance = virtualServerRstOption.getVCenterInstance();
		
		// With no recovery options the list is empty and no storage policy is set. Otherwise the
		// first copy that is neither the default copy nor a snap copy becomes the restore storage
		// policy; for example, copies [default, snap, plain A, plain B] choose A. Both flags must
		// be non-null for equals to be called.
		List<StoragePolicyCopyInfo> copies = replicationGroup.getRecoveryOptions() != null ? replicationGroup.getRecoveryOptions().getStorage().getCopy() : new ArrayList<StoragePolicyCopyInfo>();
		for(StoragePolicyCopyInfo copy : copies) {
			if ((copy.getIsDefault().equals(FlagEnum.SET_FALSE))&& (copy.getIsSnapCopy().equals(FlagEnum.SET_FALSE))) {
				restoreOptions.setStoragePolicy(copy.getStoragePolicyCopy());
				break;
			}
		}

		//Basic options
		repGrpInfo.getReplicationGroup().setReplicationGroupName(replicationGroup.getName());
		
		// The group's replication type also picks the PERIODIC or CONTINOUS branch at the end of
		// the method.
		repGrpInfo.setType(replicationGroup.getReplicationType());
		
		//Source VSA client
		VSAClient sourceServer = replicationGroup.getSourceServer();
		// The source VSA client and instance identify what is replicated.
		subClientEntity.setClientId(sourceServer.getClientId());
		subClientEntity.setInstanceId(sourceServer.getInstanceId());
		
		// valueOf needs the exact constant name; any other type string throws
		// IllegalArgumentException.
		VSVendor sourceVendor = VSVendor.valueOf(sourceServer.getType());
		vsaSubclientProp.setVendorType(sourceVendor);
		
		// For a Google Cloud source, quiescing of the guest file system and applications is turned
		// off; other vendors keep the skeleton's value.
		if (sourceVendor == VSVendor.GOOGLE_CLOUD)
			vsaSubclientProp.setQuiesceGuestFileSystemAndApplications(false);
		
		// Snap props
		SubClientCommonProp commonProperties = sourceInfo.getCommonProperties();
		SnapCopyInfo snapCopyInfo = commonProperties.getSnapCopyInfo();
		
		// With a snap engine chosen, snap backup is turned on both in the common properties and in
		// the snap copy info. The first target ESX server becomes the only snap failover host,
		// three snap copies are kept with retention override, and the proxy's VS instance is read
		// from the destination hypervisor client. This branch needs at least one target ESX
		// server; without an engine, both snap flags are set false.
		if(replicationGroup.getSnapEngineEntity() != null) {
			
			VirtualServerRetention virtualServerRetention =	vsaSubclientProp.getVirtualServerRetention();
			commonProperties.setIsSnapbackupEnabled(true);
			snapCopyInfo.setIsSnapBackupEnabled(true);
			snapCopyInfo.setSnapToTapeSelectedEngine(replicationGroup.getSnapEngineEntity());
			vsaSubclientProp.getProxyESXServer().setSnapFailoverESXHosts(Arrays.asList(replicationGroup.getTarget().getEsxServers().get(0).getEsxServerName()));
			virtualServerRetention.setSnapCopiesToRetain(3);
			virtualServerRetention.setRetentionOverride(true);
			InstanceEntity instance = serverService.getInstanceProperties(replicationGroup.getTarget().getDestinationHyperV().getClientId());
			vsaSubclientProp.getProxyESXServer().setVsInstance(instance); 

		} else {
			commonProperties.setIsSnapbackupEnabled(false);
			snapCopyInfo.setIsSnapBackupEnabled(false);
		}
		
		// Only when recovery options exist are the RPO and the storage copy list copied; storage
		// here is the object inside the replication info.
		if(replicationGroup.getRecoveryOptions() != null) {
			replicationInfo.getSummary().setRpoInMinutes(replicationGroup.getRecoveryOptions().getRpoInMinutes());
			storage.setCopy(replicationGroup.getRecoveryOptions().getStorage().getCopy());
		}
	
		
		
		// LiveSync is the default, and the continuous branch below replaces it with LiveSyncIO.
		restoreOptions.setReplicationType(DRReplicationType.LiveSync);
		
		// The target's allocation policy entity is passed as is; its policy type also drives the
		// vendor choice and the VMware checks below.
		virtualServerRstOption.setAllocationPolicy((replicationGroup.getTarget().getEntity()));
		
		repGrpInfo.setVmGuestCredentials(replicationGroup.getVmGuestCredentials());
			
		
		
		// A proxy with a null or zero client id counts as none, so the destination hypervisor
		// itself becomes the destination client. The proxy entity itself must not be null.
		ClientEntity proxy = replicationGroup.getTarget().getProxyClientEntity();
		if (proxy.getClientId() == null || proxy.getClientId() == 0 )
			restoreOptions.getDestination().setDestClient(replicationGroup.getTarget().getDestinationHyperV());
		else
			restoreOptions.getDestination().setDestClient(proxy);
		
		restoreOptions.getDestination().setInPlace(false);
		
		// Subclients of the destination hypervisor client for application id 106; the first one
		// supplies the vCenter instance id and name, and an empty list falls back to the target
		// data center's instance.
		List<SubClientInfo> destSCList = entityService.getSubclientsForClient(replicationGroup.getTarget().getDestinationHyperV().getClientId(),106);
		
		
		int instanceID;
		String instanceName;
		if (!destSCList.isEmpty()) {
			instanceID = destSCList.get(0).getSubClientEntity().getInstanceId();
			instanceName = destSCList.get(0).getSubClientEntity().getInstanceName();
		} else {
			instanceID = replicationGroup.getTarget().getDataCenter().getInstanceEntity().getInstanceId();
			instanceName = replicationGroup.getTarget().getDataCenter().getInstanceEntity().getInstanceName();
		}
		virtualServerRstOption.setIsDiskBrowse(true);
		vCenterInstance.setClientId(replicationGroup.getTarget().getDestinationHyperV().getClientId());
		vCenterInstance.setClientName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
		vCenterInstance.setInstanceId(instanceID);
		vCenterInstance.setInstanceName(instanceName);
		
		
		// For example, an AZURE_RESOURCE_MANAGER policy gives AZURE_V2 here.
		VSVendor destinationVendor = getDestinationVendor(replicationGroup.getTarget().getEntity().getPolicyType());
		restoreOptions.getVolumeRstOption().setDestinationVendor(destinationVendor);
		
		// This is the group's own disk-level option object, edited in place and placed in the
		// request, so the caller's group also sees the host or cluster change.
		DiskLevelVMRestoreOption diskVMRestOption = replicationGroup.getDiskLevelRestoreOpts();
		
		if(replicationGroup.getTarget().getEsxServers()!=null && replicationGroup.getTarget().getEsxServers().size() > 0) {
			diskVMRestOption.setHostOrCluster(replicationGroup.getTarget().getEsxServers().get(0).getEsxServerName());
		}
		
		virtualServerRstOption.setDiskLevelVMRestoreOption(diskVMRestOption);
		
		// Skipped when no overrides were given. When overrides are given, at least one must name
		// an ESX host, or populateAdvancedRestoreOptions throws.
		if (replicationGroup.getVmAdvRestOptions() != null) {
			populateAdvancedRestoreOptions(replicationGroup, restoreOptions);
		}
		
		//For VMware destinations, use the host name of the destination client
		if (isVMWPolicyType(replicationGroup.getTarget().getEntity().getPolicyType())) {
			// For VMware policy types, the destination hypervisor's client name on the caller's
			// group is replaced by the host name from its application properties. Any failure in
			// the lookup is swallowed and the old name stays. The ESX server name below and the
			// continuous association both read this name, so the lookup must come first.
			try {
				ApplicationProp appProp = serverService.getAppProperties(replicationGroup.getTarget().getDestinationHyperV().getClientId());
				replicationGroup.getTarget().getDestinationHyperV().setClientName(appProp.getVirtualServerInfo().getHostName());
			} catch (Exception ex) {
			}
		}
		
		diskVMRestOption.setEsxServerName(replicationGroup.getTarget().getDestinationHyperV().getClientName());

		// The subtask is marked as a site replication restore.
		subTask.getSubTask().setOperationType(TaskOperationType.SITE_REPLICATION);
		subTask.getSubTask().setSubTaskType(SubTaskType.RESTORE);
		
		
		
		// Periodic groups get a fresh random replication GUID for each request, carry the selected
		// VM content in the source vmContent, and pass on the allocation-policy flag.
		if(replicationGroup.getReplicationType() == ReplicationType.PERIODIC) {
		
		virtualServerRstOption.setReplicationGuid(UUID.randomUUID().toString());
		vmContent.getChildren().addAll(replicationGroup.getSelectedContent().getContent());
		restoreOptions.setUseAllocationPolicyForRestore(replicationGroup.getUseAllocationPolicyForRestore());
		
		} else if(replicationGroup.getReplicationType() == ReplicationType.CONTINOUS) {

			// Continuous groups run block-level replication with synchronous restore.
			restoreOptions.getVirtualServerRstOption().setIsBlockLevelReplication(true);
			restoreOptions.getCommonOptions().setSyncRestore(true);
			// Reads the advanced restore entries filled in by populateAdvancedRestoreOptions
			// above.
			setBLROptions(replicationGroup,options);
			// setBLROptions sets the ESX server name on the disk-level option to null, so it is
			// written back here.
			diskVMRestOption.setEsxServerName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
			restoreOptions.setReplicationType(DRReplicationType.LiveSyncIO);
			
			restoreOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.VIRTUAL_MACHINE);
			
		    // Unlike the instance lookup above, this reads the first destination subclient without
		    // checking. A continuous group therefore needs at least one subclient on the
		    // destination client for application 106.
		    int subclientId = destSCList.get(0).getSubClientEntity().getSubclientId();
			sourceInfo.getSubClientEntity().setSubclientId(subclientId);
			// Common properties and VM content are dropped from the source, which also drops the
			// snap settings written above.
			sourceInfo.setCommonProperties(null);
			sourceInfo.setVmContent(null);
			// The new association is read back at index 0, so it is the one edited only as long as
			// the fresh task starts with no associations.
			taskInfo.getAssociations().add(new GenericEntity());
			GenericEntity entity = taskInfo.getAssociations().get(0);
			
			// The association names the destination client's subclient as a backup set entity with
			// application id 106 and the literal instance name "VMWare". The instance id comes
			// from the lookup above.
			entity.setSubclientId(subclientId);
			entity.setApplicationId(106);
			entity.setClientName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
			entity.setInstanceId(instanceID);
			entity.setClientId(replicationGroup.getTarget().getDestinationHyperV().getClientId());
			entity.setInstanceName("VMWare");
			entity.setSrmReportSet(0);
			entity.setSrmReportType(0);
			entity.setClientSidePackage(true);
			entity.setConsumeLicense(true);
			entity.set_type_(EntityType.BACKUPSET_ENTITY);
	
		}
		
		return repGrpInfo;

	}
	
	/**
	 * Builds the empty nested request that createSimplifiedLiveSyncRequest fills: one TaskInfo in
	 * the replication targets, holding one SubTaskInfo. It relies on the getters returning live
	 * lists, since the new objects are only added to them.
	 */
	private ReplicationGroupInfo getReplicationGroupInfoObject() {
		
		ReplicationGroupInfo replicationGroupInfo = new ReplicationGroupInfo();
		
		List<TaskInfo> taskInfoList = replicationGroupInfo
				.getReplicationInfo()
				.getReplicationTargets()
				.getTaskInfo();
		
		TaskInfo taskInfo = new TaskInfo();
		taskInfoList.add(taskInfo);
		
		SubTaskInfo subTask = new SubTaskInfo();
		List<SubTaskInfo> subTaskList = taskInfo.getSubTasks();
		subTaskList.add(subTask);
		
		return replicationGroupInfo;
	}
	
	/**
	 * Maps an allocation policy type to a destination vendor. The four VMware types map to VMW,
	 * Azure Resource Manager maps to AZURE_V2, both OpenStack and Oracle Cloud map to OPENSTACK,
	 * RHEV maps to NONE, and any type not listed maps to VMW. A null policyType throws
	 * NullPointerException at the switch.
	 */
	private VSVendor getDestinationVendor(VMAllocationPolicyType policyType) {
		VSVendor vendor = VSVendor.VMW;
		switch (policyType) {
		case VMWARE:
		case VMW_BACKUP_LABTEMPLATE:
		case VMW_LABTEMPLATE:
		case VMW_LIVEMOUNT:
			vendor = VSVendor.VMW;
			break;
		case AMAZON:
		case AMAZON_SNAP_MANAGEMENT:
			vendor = VSVendor.AMAZON;
			break;
		case AZURE:			
			vendor = VSVendor.AZURE;
			break;
		case AZURE_RESOURCE_MANAGER:
			vendor = VSVendor.AZURE_V2;
			break;
		case AZURE_STACK:
			vendor = VSVendor.AZURE_STACK;
			break;
		case DOCKER:
			vendor = VSVendor.DOCKER;
			break;
		case GOOGLE_CLOUD:
			vendor = VSVendor.GOOGLE_CLOUD;
			break;
		case MICROSOFT:
		case MICROSOFT_BACKUP_LABTEMPLATE:
		case MICROSOFT_LABTEMPLATE:
			vendor = VSVendor.MICROSOFT;
			break;
		case NUTANIX_AHV:
			vendor = VSVendor.NUTANIX;
			break;
		// OPENSTACK has no break and runs on into ORACLE_CLOUD, which sets the same OPENSTACK
		// value.
		case OPENSTACK:
			vendor = VSVendor.OPENSTACK;
		case ORACLE_CLOUD:
			vendor = VSVendor.OPENSTACK;
			break;
		case ORACLE_CLOUD_INFRASTRUCTURE:
			vendor = VSVendor.ORACLE_CLOUD_INFRASTRUCTURE;
			break;
		case RHEV:
			vendor = VSVendor.NONE;
			break;
		default:
			vendor = VSVendor.VMW;
			break;
		}		
		return vendor;

	}
	
	/**
	 * Builds the task-based create request for a VM group without sending it. The group's schedule
	 * becomes the only subtask and is edited in place, so the caller's group changes too, as does
	 * the destination hypervisor name for VMware policies. Source backup set details come from one
	 * subclient entity and are written to both the association and the browse option.
	 */
	public CreateTaskReq createLiveSyncTaskRequest(ReplicationGroup replicationGroup) {
		CreateTaskReq createTaskReq = new CreateTaskReq();
		TaskInfo taskInfo = createTaskReq.getTaskInfo();
		
		Task task = taskInfo.getTask();
		
		// New tasks start enabled, as a scheduled data protection task started from the GUI and
		// owned by the logged-in user.
		task.getTaskFlags().setDisabled(false);
		task.getTaskFlags().setIsEdgeDrive(false);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		task.setTaskType(TaskType.SCHEDULE);
		task.setInitiatedFrom(InitFromType.GUI);
		task.setOwnerName(loginContext.getUserEntity().getUserName());

		// Only LiveSyncIO groups also carry the owner id and are marked as being edited.
		if (replicationGroup.getType() == DRReplicationType.LiveSyncIO) {
			task.setOwnerId(loginContext.getUserEntity().getUserId());
			task.setIsEditing(true);
		}
		
		GenericEntity ge = new GenericEntity();
		
		// For non-LiveSyncIO groups, the source subclient comes from the group's subclient id,
		// which also goes into the association. For LiveSyncIO groups, the first subclient of the
		// source client for application 106 is used, so at least one must exist.
		SubClientEntity scEntity = null;
		if (replicationGroup.getType() != DRReplicationType.LiveSyncIO){
			scEntity = entityService.getSubclientForId(replicationGroup.getSubClientId()).getSubClientEntity();
			ge.setSubclientId(replicationGroup.getSubClientId());
		} else {
			List<SubClientInfo> scList = entityService.getSubclientsForClient(replicationGroup.getSourceServer().getClientId(), 106);
			scEntity = scList.get(0).getSubClientEntity();
		}
			
		
		
		// The association entity type follows the replication type: LiveSyncIO gives a backup set
		// entity, LiveSync a subclient entity, and anything else a client entity.
		if (replicationGroup.getType() == DRReplicationType.LiveSyncIO)	
			ge.set_type_(EntityType.BACKUPSET_ENTITY);
		else if (replicationGroup.getType() == DRReplicationType.LiveSync)
			ge.set_type_(EntityType.SUBCLIENT_ENTITY);
		else
			ge.set_type_(EntityType.CLIENT_ENTITY);
		
		ge.setCommCellId(csInfo.getCcId());
		ge.setConsumeLicense(true);
		ge.setType(CommCellType.GALAXY);
		ge.setClientSidePackage(true);
		ge.setSrmReportSet(0);
		ge.setSrmReportType(0);
		
		ge.setClientId(replicationGroup.getSourceServer().getClientId());
		ge.setClientName(replicationGroup.getSourceServer().getClientName());
		
		ge.setBackupsetName(scEntity.getBackupsetName());
		ge.setBackupsetId(scEntity.getBackupsetId());
		ge.setInstanceName(scEntity.getInstanceName());
		ge.setAppName(scEntity.getAppName());
		ge.setInstanceId(scEntity.getInstanceId());
		ge.setApplicationId(scEntity.getApplicationId());
		
		
		// The schedule object itself is added, so the later edits to sTask and options land in
		// this request.
		taskInfo.getSubTasks().add(replicationGroup.getSchedule());
		
		SubTask sTask = replicationGroup.getSchedule().getSubTask();
		sTask.setOperationType(TaskOperationType.SITE_REPLICATION);
		sTask.setSubTaskName(replicationGroup.getName());
		sTask.setSubTaskType(SubTaskType.RESTORE);
		
		JobOption options = replicationGroup.getSchedule().getOptions();
		RestoreOption restOptions = options.getRestoreOptions();
		
		restOptions.setReplicationType(replicationGroup.getType());
		
		
		
		// The browse option names the same source backup set as the association.
		restOptions.getBrowseOption().getBackupset().setClientId(replicationGroup.getSourceServer().getClientId());
		restOptions.getBrowseOption().getBackupset().setClientName(replicationGroup.getSourceServer().getClientName());
		restOptions.getBrowseOption().getBackupset().setBackupsetName(scEntity.getBackupsetName());
		restOptions.getBrowseOption().getBackupset().setBackupsetId(scEntity.getBackupsetId());
		restOptions.getBrowseOption().getBackupset().setInstanceName(scEntity.getInstanceName());
		restOptions.getBrowseOption().getBackupset().setAppName(scEntity.getAppName());
		restOptions.getBrowseOption().getBackupset().setInstanceId(scEntity.getInstanceId());
		restOptions.getBrowseOption().getBackupset().setApplicationId(scEntity.getApplicationId());

		restOptions.setUseAllocationPolicyForRestore(replicationGroup.getUseAllocationPolicyForRestore());

		
		// Copy precedence is applicable only when it is non-zero: 0 leaves it off, while 2 selects
		// copy 2.
		CopyPrecedence cp = restOptions.getBrowseOption().getMediaOption().getCopyPrecedence();
		cp.setCopyPrecedence(replicationGroup.getCopyPrecedence());
		cp.setCopyPrecedenceApplicable(replicationGroup.getCopyPrecedence() != 0);
		
		// Without a proxy (null or zero id), a new client entity carrying just the hypervisor's
		// name and id becomes the destination; otherwise the proxy entity is sent as given.
		ClientEntity destinationClient = new ClientEntity();
		
		ClientEntity proxy = replicationGroup.getTarget().getProxyClientEntity();
		if (proxy.getClientId() == null || proxy.getClientId() == 0 )	{
			//No proxy selected: the destination hypervisor is the destination client
			destinationClient.setClientName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
			destinationClient.setClientId(replicationGroup.getTarget().getDestinationHyperV().getClientId());	
			restOptions.getDestination().setDestClient(destinationClient);
		}
		else
			restOptions.getDestination().setDestClient(proxy);
				
		restOptions.getDestination().setInPlace(false);
		
		
		restOptions.getVirtualServerRstOption().setIsDiskBrowse(true);
		// The vCenter client id is set before the host name lookup and its name after it, so for
		// VMware policies the name sent is the looked-up host name.
		restOptions.getVirtualServerRstOption().getVCenterInstance().setClientId(replicationGroup.getTarget().getDestinationHyperV().getClientId());

		
		// The same three policy types as isVMWPolicyType; failures in the lookup are ignored and
		// leave the name unchanged.
		if(replicationGroup.getTarget().
		getEntity().getPolicyType() == VMAllocationPolicyType.VMWARE
				|| replicationGroup.getTarget().
				getEntity().getPolicyType() == VMAllocationPolicyType.VMW_LIVEMOUNT
				|| replicationGroup.getTarget().
				getEntity().getPolicyType() == VMAllocationPolicyType.VMW_BACKUP_LABTEMPLATE) {
			try {
				ApplicationProp appProp = serverService.getAppProperties(replicationGroup.getTarget().getDestinationHyperV().getClientId());
				replicationGroup.getTarget().getDestinationHyperV().setClientName(appProp.getVirtualServerInfo().getHostName());
				
			} catch (Exception ex) {
				
			}
		}

		restOptions.getVirtualServerRstOption().getVCenterInstance().setClientName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
		
		// Same instance choice as the simplified path: the first destination subclient for
		// application 106, or else the target data center's instance.
		List<SubClientInfo> destSCList = entityService.getSubclientsForClient(replicationGroup.getTarget().getDestinationHyperV().getClientId(),106);
		
		int instanceID;
		String instanceName;
		
		if (!destSCList.isEmpty()) {
			instanceID = destSCList.get(0).getSubClientEntity().getInstanceId();
			instanceName = destSCList.get(0).getSubClientEntity().getInstanceName();
		} else {
			instanceID = replicationGroup.getTarget().getDataCenter().getInstanceEntity().getInstanceId();
			instanceName = replicationGroup.getTarget().getDataCenter().getInstanceEntity().getInstanceName();
		}
		
		
		restOptions.getVirtualServerRstOption().getVCenterInstance().setInstanceId(instanceID);
		restOptions.getVirtualServerRstOption().getVCenterInstance().setInstanceName(instanceName);
		// This is the group's own disk-level object, so the host or cluster set on it below also
		// appears in the request.
		restOptions.getVirtualServerRstOption().setDiskLevelVMRestoreOption(replicationGroup.getDiskLevelRestoreOpts());		
	
		// LiveSyncIO gets block-level replication with synchronous restore; other types get a
		// fresh random replication GUID.
		if (replicationGroup.getType() == DRReplicationType.LiveSyncIO){
			restOptions.getVirtualServerRstOption().setIsBlockLevelReplication(true);
			restOptions.getCommonOptions().setSyncRestore(true);
		} else {
			restOptions.getVirtualServerRstOption().setReplicationGuid(UUID.randomUUID().toString());
		}
		
		
		restOptions.getVirtualServerRstOption().setAllocationPolicy((replicationGroup.getTarget().getEntity()));
		

		//Set Esx System
		DiskLevelVMRestoreOption diskVMRestOption = replicationGroup.getDiskLevelRestoreOpts();
		
		// The first target ESX server, if any, becomes the host or cluster.
		if(replicationGroup.getTarget().getEsxServers()!=null && replicationGroup.getTarget().getEsxServers().size() > 0) {
			diskVMRestOption.setHostOrCluster(replicationGroup.getTarget().getEsxServers().get(0).getEsxServerName());	
		}
		
		if (replicationGroup.getVmAdvRestOptions() != null) {
			populateAdvancedRestoreOptions(replicationGroup, restOptions);
			
		}
		// The association list built by Arrays.asList holds just ge and cannot grow.
		taskInfo.setAssociations(Arrays.asList(ge));
		createTaskReq.setTaskInfo(taskInfo);
		return createTaskReq;
	}
	
	
	/**
	 * Sends an already filled TaskInfo as a modify request to the qoperation execute endpoint and
	 * discards the reply.
	 */
	public void modifyReplicationGroupRequest (TaskInfo taskInfo) {
		ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
		modifyTaskReq.setTaskInfo(taskInfo);
		serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute",modifyTaskReq), CreateTaskResp.class);
	}
	
	/**
	 * Sends only the group id and the new name; the same id also appears in the path.
	 */
	public void changeReplicationGroupName (Integer groupId, String newName) {
		ReplicationGroupDetails repGrpDetail = new ReplicationGroupDetails();
		ReplicationGroupEntity replicationGroup = new ReplicationGroupEntity();
		replicationGroup.setReplicationGroupId(groupId);
		replicationGroup.setReplicationGroupName(newName);
		repGrpDetail.setReplicationGroup(replicationGroup);
		ModifyReplicationGroupReq req = new ModifyReplicationGroupReq();
		req.setReplicationGroupDetails(repGrpDetail);
		serverBroker.getResponse(RequestObject.post("Vsa/ReplicationGroup/" +groupId, req), ModifyReplicationGroupResp.class);
	}
	
	/**
	 * Edits the first subtask of the group's stored task and sends the task back as a modify
	 * request. Only the names, four disk-level fields, the browse filter, copy precedence, the
	 * destination client and, when present, the advanced options change; the rest of the stored
	 * task is sent as it was. The task must have at least one subtask.
	 */
	public void updateLiveSyncGroup (ReplicationGroup replicationGroup) {
		
		
		// The name is written both to the subtask and to the subtask entity inside it.
		replicationGroup.getTaskInfo().getSubTasks().get(0).getSubTask().setSubTaskName(replicationGroup.getName());
		replicationGroup.getTaskInfo().getSubTasks().get(0).getSubTask().getSubTask().setSubtaskName(replicationGroup.getName());
		RestoreOption restOption = replicationGroup.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions();
		VirtualServerRestoreOption vsRestOption = restOption.getVirtualServerRstOption();
		// Only these four disk-level settings are taken from the group's current options; the rest
		// of the stored disk-level option stays as it was.
		vsRestOption.getDiskLevelVMRestoreOption().setPassUnconditionalOverride(replicationGroup.getDiskLevelRestoreOpts().getPassUnconditionalOverride());
		vsRestOption.getDiskLevelVMRestoreOption().setTransportMode(replicationGroup.getDiskLevelRestoreOpts().getTransportMode());
		vsRestOption.getDiskLevelVMRestoreOption().setDiskOption(replicationGroup.getDiskLevelRestoreOpts().getDiskOption());
		vsRestOption.getDiskLevelVMRestoreOption().setPowerOnVmAfterRestore(replicationGroup.getDiskLevelRestoreOpts().getPowerOnVmAfterRestore());
		
		
		// The first browse filter is URI-decoded in place when it is present and not blank; if
		// decoding fails, the stored value is kept.
		if(restOption.getFileOption().getBrowseFilters().size()>0 && !StringUtils.isBlank(restOption.getFileOption().getBrowseFilters().get(0)))
		{
			try
			{
				String browseFilter = UriUtil.decodeURIComponent(restOption.getFileOption().getBrowseFilters().get(0));
				restOption.getFileOption().getBrowseFilters().set(0, browseFilter);
			
			}
			catch(Exception ex)
			{
			
			}
		}
		
		// Source items are cleared before populateAdvancedRestoreOptions adds one per VM, so
		// earlier entries are not sent twice; browse path nodes are dropped as well.
		restOption.getFileOption().setSourceItem(new ArrayList<String>());
		replicationGroup.getTaskInfo().getSubTasks().get(0).getOptions().setVmBrowsePathNodes(null);
		
		// Same rule as on create: applicable only when the precedence is non-zero.
		restOption.getBrowseOption().getMediaOption().getCopyPrecedence().setCopyPrecedenceApplicable(replicationGroup.getCopyPrecedence() != 0);
		restOption.getBrowseOption().getMediaOption().getCopyPrecedence().setCopyPrecedence(replicationGroup.getCopyPrecedence());
		
		// A proxy with a positive client id wins. Otherwise a target, if present, gives a new
		// client entity from the destination hypervisor. With neither, the stored destination
		// client is kept.
		if (replicationGroup.getProxyClientEntity() != null && replicationGroup.getProxyClientEntity().getClientId() != null && replicationGroup.getProxyClientEntity().getClientId() > 0)
			restOption.getDestination().setDestClient(replicationGroup.getProxyClientEntity());
		else if (replicationGroup.getTarget() != null) {
			ClientEntity destinationClient = new ClientEntity();
			
			destinationClient.setClientName(replicationGroup.getTarget().getDestinationHyperV().getClientName());
			destinationClient.setClientId(replicationGroup.getTarget().getDestinationHyperV().getClientId());	
			restOption.getDestination().setDestClient(destinationClient);
		}
		
		if (replicationGroup.getVmAdvRestOptions() != null) {
			populateAdvancedRestoreOptions(replicationGroup, replicationGroup.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions());			
		}
		ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
		modifyTaskReq.setTaskInfo(replicationGroup.getTaskInfo());
		serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute",modifyTaskReq), CreateTaskResp.class);
	}
	
	/**
	 * Rebuilds only the per-VM restore entries of the stored task and sends a modify request.
	 * Unlike the other callers it does not check the overrides, so vmAdvRestOptions must be
	 * non-null and the task must have a subtask.
	 */
	public void updateAdvanceRestoreOptions(ReplicationGroup replicationGroup) {
		populateAdvancedRestoreOptions(replicationGroup, replicationGroup.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions());

		ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
		modifyTaskReq.setTaskInfo(replicationGroup.getTaskInfo());
		serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute",modifyTaskReq), CreateTaskResp.class);
	}
	
	/**
	 * Changes the content of a continuous group through the replication group endpoint, and the
	 * operation type must be non-null. ADD sends the group's overrides as the new content after
	 * normalizing "Any Network" source networks, and DELETE sends the group's site info. Any other
	 * type throws a localized ServerException before a request is made.
	 */
	public ModifyReplicationGroupResp updateAdvanceRestoreOptionsContinuousReplicationGroup (ReplicationGroup replicationGroup) {
		Integer groupId = replicationGroup.getReplicationGroupId();
		ReplicationGroupDetails repGrpDetail = new ReplicationGroupDetails();
		ReplicationGroupContentOpType operationType = replicationGroup.getOperationType();
		
		ReplicationGroupEntity replicationGroupEntity = new ReplicationGroupEntity();
		replicationGroupEntity.setReplicationGroupId(groupId);
		// The name is sent empty, and the id identifies the group.
		replicationGroupEntity.setReplicationGroupName("");
		repGrpDetail.setReplicationGroup(replicationGroupEntity);
		repGrpDetail.setRepGroupContentOpType(operationType);
			
		if (operationType.equals(ReplicationGroupContentOpType.ADD)) {
			
			repGrpDetail.setReplicationGroupContent(replicationGroup.getVmAdvRestOptions());
			
			List<VMWAdvancedRestoreOptions> advRstOptions = repGrpDetail.getReplicationGroupContent();
			if(advRstOptions.size()>=0) {
				// Normalization edits the nic objects in place, so the group's own overrides
				// change too.
				advRstOptions.forEach(advRstOption -> {
					configureVMWAnyNetworkName(advRstOption.getNics());
				});
			}
		} else if(operationType.equals(ReplicationGroupContentOpType.DELETE)) {
			repGrpDetail.setSiteInfo(replicationGroup.getSiteInfo());
		} else {
			throw new ServerException(propertiesUtil.localizeWithClientBundle("error.operationNotSupported", "localization.replicationGroups", sessionContext.getLocale()));
		}
		ModifyReplicationGroupReq modifyReplicationGroupReq = new ModifyReplicationGroupReq();
		modifyReplicationGroupReq.setReplicationGroupDetails(repGrpDetail);
		return serverBroker.getResponse(RequestObject.post("Vsa/ReplicationGroup/"+groupId, modifyReplicationGroupReq), ModifyReplicationGroupResp.class);
	}
	
	/**
	 * Sends only the group id, an empty name and the group's block-level recovery options.
	 */
	public ModifyReplicationGroupResp updateBLRRecoveryOptionsReplicationGroups (ReplicationGroup replicationGroup) {
		Integer groupId = replicationGroup.getReplicationGroupId();
		ReplicationGroupDetails repGrpDetail = new ReplicationGroupDetails();
		ReplicationGroupEntity replicationGroupEntity = new ReplicationGroupEntity();
		replicationGroupEntity.setReplicationGroupId(groupId);
		replicationGroupEntity.setReplicationGroupName("");
		repGrpDetail.setReplicationGroup(replicationGroupEntity);
		repGrpDetail.setBlrRecoveryOpts(replicationGroup.getBlrRecoveryOpts());
		ModifyReplicationGroupReq modifyReplicationGroupReq = new ModifyReplicationGroupReq();
		modifyReplicationGroupReq.setReplicationGroupDetails(repGrpDetail);
		return serverBroker.getResponse(RequestObject.post("Vsa/ReplicationGroup/"+groupId, modifyReplicationGroupReq), ModifyReplicationGroupResp.class);
	}
	
	
	/**
	 * Rebuilds the per-VM advanced restore list from the group's VM list and overrides, replacing
	 * any entries already present. Overrides are keyed by VM GUID, so with duplicate GUIDs the
	 * later override wins. The base override is the first one in list order with a non-empty ESX
	 * host. Each VM in getVms gets one entry and one source item, whether or not it has an
	 * override.
	 */
	private void populateAdvancedRestoreOptions(ReplicationGroup replicationGroup, RestoreOption restOptions) {
		
		VMWAdvancedRestoreOptions baseAdvOptions = null;
		Map<String,VMWAdvancedRestoreOptions> advRestOptionsMap = new HashMap<String, VMWAdvancedRestoreOptions>();
		//Build VM GUID to VMAdvOptions Map
		for (VMWAdvancedRestoreOptions advOptions : replicationGroup.getVmAdvRestOptions()) {
			advRestOptionsMap.put(advOptions.getGuid(), advOptions);
			// The base supplies the placement for overrides that leave the ESX host empty.
			if (baseAdvOptions == null && StringUtils.isNotEmpty(advOptions.getEsxHost())) {
				baseAdvOptions = advOptions;
			}
		}
		// With no override naming an ESX host, the call fails with a localized error before the
		// restore options are changed.
		if(baseAdvOptions==null)
		{
			throw new ServerException(propertiesUtil.localizeWithClientBundle("error.mandatory.overrideVM",
					"localization.vmsJs", sessionContext.getLocale()));
		}
		// Replacing the list instead of adding to it keeps repeated calls from doubling the
		// entries.
		restOptions.getVirtualServerRstOption().getDiskLevelVMRestoreOption().setAdvancedRestoreOptions(new ArrayList<VMWAdvancedRestoreOptions>());
		for (VMStatusInfo vmInfo : replicationGroup.getVms()) {
			VMWAdvancedRestoreOptions vmOptions = new VMWAdvancedRestoreOptions();
			vmOptions.setGuid(vmInfo.getStrGUID());
			vmOptions.setName(vmInfo.getName());
			// VMs without an override get only their GUID and name.
			if (advRestOptionsMap.get(vmInfo.getStrGUID()) != null) {
				VMWAdvancedRestoreOptions advRestoreOptions = advRestOptionsMap.get(vmInfo.getStrGUID());
				// For an override with no ESX host, the new name is the override's new name, or,
				// when that is empty, its name plus the current time in milliseconds, so "web01"
				// becomes "web01" followed by the millis value; all other fields then come from
				// the base override. For an override with an ESX host, its own new name and fields
				// are used.
				if (StringUtils.isEmpty(advRestoreOptions.getEsxHost())) {
					vmOptions.setNewName(StringUtils.isEmpty(advRestoreOptions.getNewName()) ? advRestoreOptions.getName()+System.currentTimeMillis() :advRestoreOptions.getNewName());
					advRestoreOptions = baseAdvOptions;
				} else {
					vmOptions.setNewName(advRestoreOptions.getNewName());
				}
				// An empty VM name falls back to the chosen override's name, which is the base's
				// name when the base was substituted. The VM name must be non-null.
				if (vmOptions.getName().isEmpty()) {
					vmOptions.setName(advRestoreOptions.getName());
				}
					vmOptions.setEsxHost(advRestoreOptions.getEsxHost());
					vmOptions.setCluster(advRestoreOptions.getCluster());
					vmOptions.setDatastore(advRestoreOptions.getDatastore());
					vmOptions.setResourcePoolPath(advRestoreOptions.getResourcePoolPath());
					vmOptions.setVmIPAddressOptions(getValidIPAddressOptions(advRestoreOptions.getVmIPAddressOptions()));
					vmOptions.setStagingStorage(advRestoreOptions.getStagingStorage());
					// Any Network normalization edits the override's nic objects in place, and the
					// same list object is then shared with the new entry. When the base is
					// substituted, several VMs share the base's nics.
					if(isVMWareReplicationGroup(replicationGroup))
					{
						configureVMWAnyNetworkName(advRestoreOptions.getNics());
					}
					vmOptions.setNics(advRestoreOptions.getNics());
					vmOptions.setSecurityGroups(advRestoreOptions.getSecurityGroups());
					vmOptions.setKeypairList(advRestoreOptions.getKeypairList());
					vmOptions.setVmSize(advRestoreOptions.getVmSize());
					vmOptions.setVolumeType(advRestoreOptions.getVolumeType());
					// Encryption and availability zones are copied only when set, and disks only
					// when the list is non-empty; otherwise the new entry keeps its defaults.
					if(advRestoreOptions.getEncryptionOption() != null)	{				
						vmOptions.setEncryptionOption(advRestoreOptions.getEncryptionOption());
					}
					if (advRestoreOptions.getAvailabilityZones() != null) {
						vmOptions.setAvailabilityZones(advRestoreOptions.getAvailabilityZones());
					}
					vmOptions.setDatacenter(advRestoreOptions.getDatacenter());
					vmOptions.setDestComputerName(advRestoreOptions.getDestComputerName());
					vmOptions.setDestComputerUserName(advRestoreOptions.getDestComputerUserName());
					vmOptions.setInstanceAdminPassword(advRestoreOptions.getInstanceAdminPassword());
					vmOptions.setNMaxSnapshotsPerDRVM(advRestoreOptions.getNMaxSnapshotsPerDRVM());
					vmOptions.setCreatePublicIP(advRestoreOptions.getCreatePublicIP());
					vmOptions.setDestinationPath(advRestoreOptions.getDestinationPath());
					vmOptions.setRestoreAsManagedVM(advRestoreOptions.getRestoreAsManagedVM());
					vmOptions.setEsxHostDisplayName(advRestoreOptions.getEsxHostDisplayName());
					vmOptions.setFolderPath(advRestoreOptions.getFolderPath());
					vmOptions.setProjectId(advRestoreOptions.getProjectId());
					if (advRestoreOptions.getDisks() !=null && advRestoreOptions.getDisks().size() > 0) {
						vmOptions.setDisks(advRestoreOptions.getDisks());
					}					
					vmOptions.setUserPassword(advRestoreOptions.getUserPassword());
					vmOptions.setCredentialEntity(advRestoreOptions.getCredentialEntity());
			}
			
			
			
			// Every VM also becomes a source item made of a backslash followed by its GUID.
			restOptions.getVirtualServerRstOption().getDiskLevelVMRestoreOption().getAdvancedRestoreOptions().add(vmOptions);
			restOptions.getFileOption().getSourceItem().add("\\" + vmInfo.getStrGUID());
		
		}
	}
	
	
	
	/**
	 * 	Creates or modifies a file system replication group and returns its task id.
	 * 	*/

	
	public int fsCreateLiveSyncGroup(FsReplicationGroup fsReplicationGroup) {
		// Builds the same scheduled site-replication task shape as the VM path. The restore
		// options come from the file system group's own impersonation, browse, destination and
		// common options, plus a destination application type. The group's schedule is used as the
		// subtask and is edited in place.
		CreateTaskReq createTaskReq = new CreateTaskReq();
		
		int destAppID;
		
		TaskInfo taskInfo = createTaskReq.getTaskInfo();
		// valueOf needs the exact EntityType constant name held by the group; any other string
		// throws IllegalArgumentException.
		fsReplicationGroup.getGenericEntity().set_type_(EntityType.valueOf(fsReplicationGroup.getentityType()));
		
		Task task = taskInfo.getTask();
		task.getTaskFlags().setDisabled(false);
		task.getTaskFlags().setIsEdgeDrive(false);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		task.setTaskType(TaskType.SCHEDULE);
		task.setInitiatedFrom(InitFromType.GUI);
		task.setOwnerName(loginContext.getUserEntity().getUserName());
		
		taskInfo.getSubTasks().add(fsReplicationGroup.getSchedule());
		
		SubTask sTask = fsReplicationGroup.getSchedule().getSubTask();
		sTask.setOperationType(TaskOperationType.SITE_REPLICATION);
		sTask.setSubTaskName(fsReplicationGroup.getName());
		sTask.setSubTaskType(SubTaskType.RESTORE);
		
		JobOption options = fsReplicationGroup.getSchedule().getOptions();
		
		RestoreOption restoreOptions = options.getRestoreOptions();
		
		
		//Setting as true for FS replication Groups
		if(fsReplicationGroup.getImpersonate().getUser(false) != null && fsReplicationGroup.getImpersonate().getUser(false).getUserName(false)  != null) {
			fsReplicationGroup.getImpersonate().setUseImpersonation(true);
		}
		
		restoreOptions.setImpersonation(fsReplicationGroup.getImpersonate());
		restoreOptions.setBrowseOption(fsReplicationGroup.getBrowseOption());
		restoreOptions.setDestination(fsReplicationGroup.getRestoreDestination());
		// Restoring ACLs sends ACL_DATA; otherwise DATA_ONLY is sent.
		restoreOptions.setRestoreACLsType(fsReplicationGroup.getRestoreCommonOptions().getRestoreACLs() ? RestoreACLsType.ACL_DATA :RestoreACLsType.DATA_ONLY);
		
		// When the destination is a different client from the source, the destination application
		// type follows the destination; otherwise it follows the source entity. In both cases 33
		// stays 33 and any other value becomes 29: source client 7 with destination client 9 and
		// destination app id 33 gives 33, while the same client with source app id 50 gives 29.
		// Objects.equals lets either client id be null.
		if(!Objects.equals(fsReplicationGroup.getRestoreDestination().getDestClient().getClientId(), fsReplicationGroup.getGenericEntity().getClientId())) {
			if (fsReplicationGroup.getRestoreDestination().getDestAppId() == 33)
				destAppID = 33;
			else
				destAppID = 29;
		} else {
			if (fsReplicationGroup.getGenericEntity().getApplicationId() == 33)
				destAppID = 33;
			else
				destAppID = 29;
		}
		// New query restore and file options replace any held in the restore options, so only the
		// destination type and the source items are sent in them.
		QRRstOption qrOption = new QRRstOption();
		
		qrOption.setDestAppTypeId(destAppID);
		
		restoreOptions.setQrOption(qrOption);
		
		FileRstOption fileOption = new FileRstOption();
		fileOption.setSourceItem(fsReplicationGroup.getSourceItemsToRestore());
		
		restoreOptions.setFileOption(fileOption);
		
		// The browse option was taken from the group above, so copy precedence is written into the
		// group's own object and is applicable only when non-zero.
		CopyPrecedence cp = restoreOptions.getBrowseOption().getMediaOption().getCopyPrecedence();
		cp.setCopyPrecedence(fsReplicationGroup.getCopyPrecedence());
		cp.setCopyPrecedenceApplicable(fsReplicationGroup.getCopyPrecedence() != 0);
		
		restoreOptions.setCommonOptions(fsReplicationGroup.getRestoreCommonOptions());
		
		CreateTaskResp resp;
		// A group without task info is created, with its generic entity as the only association.
		// Otherwise the existing task id, first subtask id and common job options are copied in,
		// and a modify request is sent with no associations set by this method.
		if (fsReplicationGroup.getTaskInfo() == null) {
			taskInfo.setAssociations(Arrays.asList(fsReplicationGroup.getGenericEntity()));
			createTaskReq.setTaskInfo(taskInfo);
			resp = serverBroker.getResponse(RequestObject.post("/CreateTask", createTaskReq), CreateTaskResp.class);
		} else {
			task.setTaskId(fsReplicationGroup.getTaskInfo().getTask().getTaskId());
			taskInfo.setTaskOperation(TModifyOperationType.MODIFY);
			sTask.setSubTaskId(fsReplicationGroup.getTaskInfo().getSubTasks().get(0).getSubTask().getSubTaskId());
			options.setCommonOpts(fsReplicationGroup.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts());
			ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
			modifyTaskReq.setTaskInfo(taskInfo);
			resp = serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", modifyTaskReq), CreateTaskResp.class);
		}		
		
		// The reply's task id is returned for both create and modify.
		return resp.getTaskId();
	}
	
	
	/**
	 * Turns the per-VM restore entries into block-level settings: one browse path node per VM,
	 * with the ESX host, datastore, resource pool and name each copied into both matching node
	 * fields, plus each entry's block-level recovery options. Entries are paired by position:
	 * entry i, built in getVms order, takes the recovery options of element i of vmAdvRestOptions.
	 * Any exception is logged and swallowed. Because the node list is set only at the end, a
	 * failure part way sets no browse path nodes, though earlier entries keep their recovery
	 * options.
	 */
	private void setBLROptions(ReplicationGroup replicationGroup, JobOption options) {
		
		List<VMWAdvancedRestoreOptions> advancedRestoreOptions  = options.
																	getRestoreOptions().
																	getVirtualServerRstOption().
																	getDiskLevelVMRestoreOption().
																	getAdvancedRestoreOptions();
		List<VMBrowsePathNode> vmBrowsePathNodes = new ArrayList<VMBrowsePathNode>();
		
		try {		
			for(int i=0;i<replicationGroup.getVms().size();i++) {			
				VMWAdvancedRestoreOptions advRestoreOptions = advancedRestoreOptions.get(i);
				VMBrowsePathNode vmBrowsePathNode = new VMBrowsePathNode();
				vmBrowsePathNode.setVmGUID(advRestoreOptions.getGuid());
				vmBrowsePathNode.setEsxHost(advRestoreOptions.getEsxHost());
				vmBrowsePathNode.setVmEsxHost(advRestoreOptions.getEsxHost());
				vmBrowsePathNode.setDatastore(advRestoreOptions.getDatastore());
				vmBrowsePathNode.setVmDataStore(advRestoreOptions.getDatastore());
				vmBrowsePathNode.setIsMetadataAvaiable(false);
				vmBrowsePathNode.setVmeResourcePoolPath(advRestoreOptions.getResourcePoolPath());
				vmBrowsePathNode.setResourcePoolPath(advRestoreOptions.getResourcePoolPath());
				vmBrowsePathNode.setBrowsePath(advRestoreOptions.getName());
				vmBrowsePathNode.setDisplayName(advRestoreOptions.getName());
		
				vmBrowsePathNodes.add(vmBrowsePathNode);
				
				advRestoreOptions.setBlrRecoveryOpts(replicationGroup.getVmAdvRestOptions().get(i).getBlrRecoveryOpts());
				// The first VM's placement and recovery options become the default restore
				// settings, with power-on turned off and the ESX server name cleared.
				if(i==0) {
					DiskLevelVMRestoreOption diskLevelVMRestoreOptions = options.getRestoreOptions().getVirtualServerRstOption().getDiskLevelVMRestoreOption();
					diskLevelVMRestoreOptions.setEsxServerName(null);
					diskLevelVMRestoreOptions.setPowerOnVmAfterRestore(false);
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setEsxHost(advRestoreOptions.getEsxHost());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setResourcePoolPath(advRestoreOptions.getResourcePoolPath());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setDatastore(advRestoreOptions.getDatastore());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setBlrRecoveryOpts(replicationGroup.getVmAdvRestOptions().get(0).getBlrRecoveryOpts());		
				}		
			}
			options.setVmBrowsePathNodes(vmBrowsePathNodes);
		}catch (Exception ex) {
			logger.error("Error while setting additional options"+ex.getMessage());
		}		
	}
	
	
	/**
	 * Lists simplified groups with both filters set to zero. Returns true when the reply has at
	 * least one group, and false for a null reply or an empty list.
	 */
	public boolean isReplicationGroupConfigured() {
		Integer applicationId = 0; Integer appGroupId = 0;
		ReplicationGroupListResp resp = 	getReplicationGroupsSimplified(applicationId , appGroupId );
		if (resp!=null && resp.getReplicationGroups().size()>0)
			{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Any nic whose source network is "Any Network" in any letter case, or whose source network id
	 * is "*", gets both values set to "*". The source network must be non-null, and so must the id
	 * unless the network already matched.
	 */
	public void configureVMWAnyNetworkName(List<VMWAdvancedRestoreOptionsNic> advRstOptionsNics) {
		advRstOptionsNics.forEach(nic -> {
			if(nic.getSourceNetwork().equalsIgnoreCase("Any Network")|| nic.getSourceNetworkId().equalsIgnoreCase("*")) {
				nic.setSourceNetwork("*");
				nic.setSourceNetworkId("*");
			}
		});
	}
	
	/**
	 * Prefers the target entity's policy type. Without a target entity it falls back to the
	 * allocation policy of the first subtask in the stored task, and it returns false when neither
	 * is available.
	 */
	private boolean isVMWareReplicationGroup(ReplicationGroup replicationGroup) {
		if(replicationGroup.getTarget()!=null && replicationGroup.getTarget().getEntity()!=null) 
		{
			 return isVMWPolicyType(replicationGroup.getTarget().getEntity().getPolicyType());		
		} 
		else {

			 TaskInfo taskInfo = replicationGroup.getTaskInfo();
			 if (taskInfo != null){
				 List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
				 if(subTasks.size() > 0) {
					 return isVMWPolicyType(subTasks.get(0).
							 				getOptions().
							 				getRestoreOptions().
							 				getVirtualServerRstOption().
							 				getAllocationPolicy().
							 				getPolicyType());							 
				 }
			 }
		}
		return false;
	}
	
	/**
	 * Only these three types count as VMware here; VMW_LABTEMPLATE does not, though
	 * getDestinationVendor maps it to VMW.
	 */
	private boolean isVMWPolicyType(VMAllocationPolicyType policyType){
		return (policyType == VMAllocationPolicyType.VMWARE 
				|| policyType == VMAllocationPolicyType.VMW_LIVEMOUNT 
				|| policyType == VMAllocationPolicyType.VMW_BACKUP_LABTEMPLATE);
	}

	/**
	 * Returns null rather than an empty list when there is nothing to send: a null or empty input,
	 * or entries whose source IPs are all empty. For example, two entries, one with an empty
	 * source IP, give a list holding just the other. Each source IP must be non-null.
	 */
	private List<VMIPAddressOptions> getValidIPAddressOptions(List<VMIPAddressOptions> vmIPAddressOptions) {
		if (vmIPAddressOptions == null || vmIPAddressOptions.size() == 0)
			return null;
		List<VMIPAddressOptions> validIPAddressOptions  = vmIPAddressOptions.stream().filter(ip -> !ip.getSourceIP().isEmpty()).collect(Collectors.toList());
		return  validIPAddressOptions.size() > 0 ? validIPAddressOptions : null;
	}
	
	/**
	 * vendors is appended to the query without encoding. Returns true when at least one VSA client
	 * comes back; on any exception it logs the error and returns true.
	 */
	public boolean hasRepGroupAccessNodes (String vendors) {
			StringBuilder api = new StringBuilder ("/AccessNodes?vendors="+vendors);
			
			try{
			AccessNodeList accessNode =	serverBroker.getResponse(RequestObject.get(api.toString()), AccessNodeList.class);
			return accessNode.getVsaClientList().size() > 0 ? true : false;
			}catch (Exception ex) {
				logger.error("Error while fetching access nodes"+ex.getMessage());
			}
			return true;
	}
	
	/**
	 * failoverType becomes the last path segment exactly as given.
	 */
	public ReplicationGroupOperationResp failoverReplicationGroup(Integer replicationGroupId, String failoverType) {
		String api = "/Vsa/ReplicationGroup/" + replicationGroupId + "/Action/" + failoverType;
		ReplicationGroupOperationReq request = new ReplicationGroupOperationReq();
		return serverBroker.getResponse(RequestObject.put(api,request), ReplicationGroupOperationResp.class);
	}
	
	/**
	 * Same PUT shape as failover, with the literal Failback action.
	 */
	public ReplicationGroupOperationResp failbackReplicationGroup(Integer replicationGroupId) {
		String api = "/Vsa/ReplicationGroup/" + replicationGroupId + "/Action/Failback";
		ReplicationGroupOperationReq request = new ReplicationGroupOperationReq();
		return serverBroker.getResponse(RequestObject.put(api,request), ReplicationGroupOperationResp.class);
	}
}
