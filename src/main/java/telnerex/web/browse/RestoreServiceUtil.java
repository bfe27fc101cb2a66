/*
 * Builds and submits restore task requests for virtual-machine subclients, and derives restore
 * settings from a disk browse of a subclient. Task requests are assembled as nested message
 * objects and sent through the injected server broker as a CreateTask post. checkInPlaceRestore
 * and buildVSRstOptionForFailback each run a root disk browse of a subclient through the browse
 * service. They key the returned items by name so they can be matched against per-VM restore
 * options or replication records by GUID. Entity lookups go to the entity service, and the class
 * holds no state besides its injected collaborators.
 */
package telnerex.web.browse;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.LiveSyncReplicationInfo;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.CVTimeRange;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.IdxMetadata.VMNetwork;
import telnerex.msgs.web.IdxMetadata.VirtualServerIdxMetaData;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.CopyPrecedence;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.InvokedFrom;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.MediaBrowseOption;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.RestoreACLsType;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.StripLevelType;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskFlags;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.UpdateOption;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptionsDisk;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptionsNic;
import telnerex.msgs.web.TMMsg.VSAAlternateViewType;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeRestoreOption;
import telnerex.msgs.web.databrowse.BrowseData;
import telnerex.msgs.web.databrowse.BrowseOptions;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.msgs.web.databrowse.BrowseResponse;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.web.common.PagingInfo;
import telnerex.web.core.LoginContext;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityService;
import telnerex.web.vsa.ServerService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class RestoreServiceUtil {
	private static Logger logger = LoggerFactory
			.getLogger(RestoreServiceUtil.class);

	@Inject
	EntityService entityService;
	@Inject
	ServerBroker serverBroker;

	@Inject
	LoginContext loginContext;

	@Inject
	@Named("browseService")
	BrowseService browseService;

	@Inject
	ServerService serverService;
	

	/**
	 * Posts to "CreateTask" without a leading slash and hands back the whole response, so the
	 * caller reads any job ids itself.
	 */
	public CreateTaskResp submitVMFullInPlaceRestore(CreateTaskReq task) {
		RequestObject req = RequestObject.post("CreateTask", task);
		return serverBroker.getResponse(req,
				CreateTaskResp.class);
	}

	public int submitRestoreJob(CreateTaskReq taskReq) {
		CreateTaskResp resp = serverBroker.getResponse(
				RequestObject.post("/CreateTask", taskReq),
				CreateTaskResp.class);
		// Only the first job id is returned; get(0) throws on an empty id list and parseInt throws
		// NumberFormatException on a non-numeric id.
		return Integer.parseInt(resp.getJobIds().get(0));
	}
	
	/**
	 * Only builds the request, with one association and one restore subtask; submitting it is left
	 * to submitRestoreJob or submitVMFullInPlaceRestore. fromTime and toTime go both onto the
	 * browse option and into its time range, and the single overwrite flag drives both overwrite
	 * settings.
	 */
	public CreateTaskReq createVmRestoreTaskRequest(int subclientId, ClientEntity destClient, BackupSetEntity sourceBackupSet, boolean overwrite, Integer fromTime, Integer toTime,
			boolean inPlaceRestore, Integer copyPrecedence, Boolean useAllocationPolicyForRestore, VMAllocationPolicyEntity allocationPolicyEntity, List<BrowsePath> browsePaths, boolean showDeletedItems) {
		
		CreateTaskReq req = new CreateTaskReq();
		TaskInfo taskInfo = new TaskInfo();
		List<GenericEntity> associations = new ArrayList<GenericEntity>();
		taskInfo.setAssociations(associations);
		// The association carries an empty client entity; only its type, application id and
		// subclient id are filled in.
		GenericEntity client = new GenericEntity();
		ClientEntity clientEntity = new ClientEntity();
		client.setClient(clientEntity);
		client.set_type_(EntityType.CLIENT_ENTITY);
		client.setApplicationId(106);
		SubClientEntity scEntity = new SubClientEntity();
		scEntity.setSubclientId(subclientId);
		scEntity.set_type_(EntityType.SUBCLIENT_ENTITY);
		// scEntity only carries the id onto the association and is not added to the request
		// itself.
		client.setSubclientId(scEntity.getSubclientId());
		
		associations.add(client);
		
		Task task = new Task();
		taskInfo.setTask(task);
		// The owner comes from the logged-in user, so a login context with a user entity is
		// required.
		task.setOwnerName(loginContext.getUserEntity().getUserName());
		task.setTaskType(TaskType.IMMEDIATE);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		task.setInitiatedFrom(InitFromType.GUI);
		
		TaskFlags taskFlags = new TaskFlags();
		taskFlags.setDisabled(false);
		task.setTaskFlags(taskFlags);
		
		List<SubTaskInfo> subTasks = new ArrayList<SubTaskInfo>();
		SubTaskInfo subTaskInfo = new SubTaskInfo();
		SubTask subTask = new SubTask();
		subTask.setOperationType(TaskOperationType.RESTORE);
		subTask.setSubTaskName("");
		subTask.setSubTaskType(SubTaskType.RESTORE);
		subTaskInfo.setSubTask(subTask);
		
		JobOption options = new JobOption();
		RestoreOption restoreOptions = new RestoreOption();
		restoreOptions.setRestoreACLsType(RestoreACLsType.ACL_DATA);
	
		BrowseOption browseOption = new BrowseOption();
		browseOption.setShowDeletedItems(showDeletedItems);
		browseOption.setCommCellId(2);
		browseOption.setListMedia(false);
		browseOption.setNoImage(true);
		MediaBrowseOption mediaOption = new MediaBrowseOption();
		CopyPrecedence cp = new CopyPrecedence();
		// A null precedence gives precedence 0 with the applicable flag left unset; a given value
		// such as 2 gives precedence 2 and marks it applicable.
		if (copyPrecedence == null) {
			cp.setCopyPrecedence(0);
			} else {
			cp.setCopyPrecedence(copyPrecedence);
			cp.setCopyPrecedenceApplicable(true);
		}
		mediaOption.setCopyPrecedence(cp);
		browseOption.setMediaOption(mediaOption);
		browseOption.setUseExactIndex(false);
		browseOption.setFromTime(fromTime);
		browseOption.setToTime(toTime);
		CVTimeRange cvTimeRange = new CVTimeRange();
		cvTimeRange.set_type_(EntityType.TIME_RANGE);
		cvTimeRange.setToTime(toTime);
		cvTimeRange.setFromTime(fromTime);
		browseOption.setTimeRange(cvTimeRange);
		// Source paths are set only when present, so null and an empty list produce the same
		// request.
		if(browsePaths != null && browsePaths.size() > 0) {
			browseOption.setSrcBrowsePaths(browsePaths);
		}
		restoreOptions.setBrowseOption(browseOption);
		RestoreCommonOptions commonOptions = new RestoreCommonOptions();
		commonOptions.setClusterDBBackedup(false);
		commonOptions.setDetectRegularExpression(true);
		commonOptions.setPreserveLevel(1);
		commonOptions.setRestoreACLs(true);
		commonOptions.setStripLevel(0);
		commonOptions.setStripLevelType(StripLevelType.PRESERVE_LEVEL);
		// overwrite turns on ordinary and unconditional overwrite together, or leaves both off.
		commonOptions.setOverwriteFiles(overwrite);
		commonOptions.setUnconditionalOverwrite(overwrite);
		commonOptions.setIsFromBrowseBackup(true);
		
		restoreOptions.setCommonOptions(commonOptions);
		RestoreDestination restDest = new RestoreDestination();
		// destClient must be non-null because its id is read. It becomes the destination only with
		// a non-null, nonzero id, so an id of 0 leaves the destination client unset.
		if(destClient.getClientId() != null && destClient.getClientId() != 0) {
		restDest.setDestClient(destClient);
		}
		restDest.setInPlace(inPlaceRestore);
		restDest.setIsLegalHold(false);
		restoreOptions.setDestination(restDest);
		
		VirtualServerRestoreOption vsOps = new VirtualServerRestoreOption();
		// The policy entity is attached whenever the flag object is non-null, so Boolean.FALSE
		// still attaches it while setting the restore flag to false.
		if(useAllocationPolicyForRestore != null) {
			vsOps.setAllocationPolicy(allocationPolicyEntity);
			restoreOptions.setUseAllocationPolicyForRestore(useAllocationPolicyForRestore);
		}
		// Only the user name is filled in; no password is set on this credential.
		UserPassword rootPassword = new UserPassword();
		rootPassword.setUserName("root");
		vsOps.setUserPassword(rootPassword);
		DiskLevelVMRestoreOption diskLevelVMRestoreOption = new DiskLevelVMRestoreOption();
		diskLevelVMRestoreOption.setUseVcloudCredentials(true);
		vsOps.setDiskLevelVMRestoreOption(diskLevelVMRestoreOption);
		vsOps.setViewType(
				telnerex.msgs.web.TMMsg.VSAAlternateViewType.DEFAULT);
		restoreOptions.setVirtualServerRstOption(vsOps);
		
		VolumeRestoreOption volumeRstOption = new VolumeRestoreOption();
		volumeRstOption.setVolumeLeveRestore(false);
		restoreOptions.setVolumeRstOption(volumeRstOption);
		
		options.setRestoreOptions(restoreOptions);
		
		AdminOption adminOpts = new AdminOption();
		UpdateOption updateOption = new UpdateOption();
		updateOption.setInvokeLevel(InvokedFrom.NONE);
		adminOpts.setUpdateOption(updateOption);
		options.setAdminOpts(adminOpts);
		subTaskInfo.setOptions(options);
		subTasks.add(subTaskInfo);
		taskInfo.setSubTasks(subTasks);
		req.setTaskInfo(taskInfo);
		return req;
	}
	
	/**
	 * The entity service result is unwrapped without a null check.
	 */
	public ClientEntity getClientEntity(int clientId) {
		ClientInfo client = entityService.getClientForId(clientId);
		return client.getClient().getClientEntity();
	}
	
	/**
	 * Returns the entity held by the subclient lookup for the given id.
	 */
	private BackupSetEntity getBackupSetEntityForClient(int subclientId) {
		SubClientInfo subclientInfo = entityService.getSubclientForId(subclientId);
		return subclientInfo.getSubClientEntity();
	}

	public InstanceEntity getInstanceEntity(int instanceId) {
		return entityService.getInstanceForId(instanceId).getInstance();
	}
	
	/**
	 * Returns true only when every option's VM keeps its backed-up name, datastore and ESX host,
	 * plus org and vApp for a VCLOUD destination. Any exception thrown by the browse or the
	 * comparisons yields false, including a GUID missing from the browse or a null field. An empty
	 * option list yields true once the browse has returned a response.
	 */
	public boolean checkInPlaceRestore(List<VMWAdvancedRestoreOptions> advRestoreOptions, Integer subclientId, String fromTime, String toTime, String destVendor) {
		try {
		boolean inPlaceRestore = true;
		BrowseOptions browseOptions = new BrowseOptions();
		browseOptions.setShowDeletedFiles(false);
		PagingInfo pagingInfo = new PagingInfo();
		pagingInfo.setPage(0);
		// One page with a limit of 100000 is meant to bring back every VM of the subclient in a
		// single call.
		pagingInfo.setLimit(100000);
		Integer copyPrecedence = null;
		// Browses the subclient root "\\" within the given time window; the item names found there
		// are matched against VM GUIDs below.
		BrowseResponseList browseResults = browseService.browseVsaSubclient("vsDiskBrowse", "\\", browseOptions, fromTime, toTime, subclientId, pagingInfo, "", true, null, false, copyPrecedence, "", "", false, 106, 0, "", null);
		List<BrowseData> scBrowseData = null;
		if (!browseResults.getBrowseResponses().isEmpty()) {
			BrowseResponse browseResponse = browseResults.getBrowseResponses().get(0);
			scBrowseData = browseResponse.getBrowseResult().getDataResultSet();
		} 
		
		//Building browse data Map
		Map<String,BrowseData> vmDataMap = new HashMap<String,BrowseData>();
		// Items with duplicate names keep only the last one seen.
		for(BrowseData browseData : scBrowseData) {
			vmDataMap.put(browseData.getName(), browseData);
		}
		//Iterating over RestoreOptions to check the condition for In-Place restore
		for(VMWAdvancedRestoreOptions vmOptions : advRestoreOptions) {
             // The option's GUID selects the browse item; if none matches, the following
             // dereference throws and the method returns false.
             BrowseData vmBrowseData=vmDataMap.get(vmOptions.getGuid());
             VirtualServerIdxMetaData vsMetaData = vmBrowseData.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData();
			//Checking for VM name, data store and esx host 
			if(!vmOptions.getName().equals(vmOptions.getNewName()) || !vmOptions.getDatastore().equals(vsMetaData.getDatastore()) || !vmOptions.getEsxHost().equals(vsMetaData.getEsxHost()) ) {
				inPlaceRestore = false;
				break;
			}
			//If its a vcloud destination then check for Resource Pool path(Orgname) and folder path (vApp name)
			if (destVendor != null && !destVendor.isEmpty() && destVendor.equals("VCLOUD")) {
				if(!vsMetaData.getVcloudOrgName().equals(vmOptions.getResourcePoolPath()) || !vsMetaData.getVcloudVappName().equals(vmOptions.getFolderPath())) {
					inPlaceRestore = false;
					break;
				}
			}
		}
		return inPlaceRestore;
		}catch(Exception e) {
			return false;
		}
		
	}
	
	/*
	 * If a source vCenter option is set in the create task request, use that.
	 * If it's not set, create a new one (vsRstOption == null) and add the info.
	 */
	public void buildVSRstOptionForFailback(List<LiveSyncReplicationInfo> vmInfoList,
			Integer subclientId, VirtualServerRestoreOption vsRstOption, List<Integer> replicationIds) {
		
		// Returns before any entity lookup or browse, leaving vsRstOption and replicationIds
		// untouched.
		if(vmInfoList == null || vmInfoList.size() == 0) {
			logger.debug("VSAReplicationInfo is null or empty");
			return;
		}
		if(vsRstOption == null) {
			vsRstOption = new VirtualServerRestoreOption();
		}
		if(replicationIds == null){
			replicationIds = new ArrayList<Integer>();
		}
		
		// Building VSA replication info Map
		Map<String, LiveSyncReplicationInfo> vmInfoMap = new HashMap<String, LiveSyncReplicationInfo>();
		// Records are keyed by source GUID, a later duplicate replacing an earlier one. Every
		// record's replication id is appended, so a list passed in by the caller receives them
		// all.
		for (LiveSyncReplicationInfo vmInfo : vmInfoList) {
			vmInfoMap.put(vmInfo.getSourceGuid(), vmInfo);
			replicationIds.add(vmInfo.getReplicationId());
		}

		SubClientInfo subClient = entityService.getSubclientForId(subclientId);
		ApplicationProp applicationProp = serverService.getAppPropertiesForInstance(subClient.getSubClientEntity().getInstanceId());
	
		BrowseOptions browseOptions = new BrowseOptions();
		browseOptions.setShowDeletedFiles(false);
		// Starts empty and takes the session of the root browse so that each per-VM browse below
		// reuses it.
		String sessionId="";
		PagingInfo pagingInfo = new PagingInfo();
		pagingInfo.setPage(0);
		pagingInfo.setLimit(100000);
		Integer copyPrecedence = null;
		// Root browse with no time bounds, so the latest backed-up VMs of the subclient are
		// listed.
		BrowseResponseList browseResults = browseService.browseVsaSubclient("vsDiskBrowse", "\\", browseOptions, null, null, subclientId, pagingInfo, sessionId, true, null, false, copyPrecedence, "", "", false, 106, 0, "", null);
		List<BrowseData> scBrowseData = new ArrayList<BrowseData>();
		if (!browseResults.getBrowseResponses().isEmpty()) {
			BrowseResponse browseResponse = browseResults.getBrowseResponses().get(0);
			sessionId= browseResponse.getSession().getSessionId();
			scBrowseData = browseResponse.getBrowseResult().getDataResultSet();
		} 

		vsRstOption.setIsDiskBrowse(true);
		// The replication GUID is taken from the first record only.
		vsRstOption.setReplicationGuid(vmInfoList.get(0).getReplicationGuid());

		// The vCenter instance already held by the option is filled in place with the source
		// subclient's client and instance ids.
		InstanceEntity instance = vsRstOption.getVCenterInstance();
		instance.setApplicationId(106);
		instance.setClientId(subClient.getSubClientEntity().getClientId());
		instance.setInstanceId(subClient.getSubClientEntity().getInstanceId());

		// Browse items whose name matches no replication record's source GUID are skipped.
		for(BrowseData browseData : scBrowseData) {
			LiveSyncReplicationInfo vmInfo = vmInfoMap.get(browseData.getName());
			if(vmInfo == null) {
				//not needed for in-place failback
				continue;
			}
			
			VirtualServerIdxMetaData vsMetaData = browseData.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData();
			
			//browse data
			browseOptions.setFetchFileProperties(true);
			// Browses "\\" followed by the VM's item name, reusing the session and paging, to list
			// that VM's files.
			BrowseResponseList diskResults = browseService.browseVsaSubclient("vsDiskBrowse", "\\"+browseData.getName(), browseOptions, null, null, subclientId, pagingInfo, sessionId, true, null, false, copyPrecedence, "", "", false, 106, 0, "", null);
			// Only the first response is read; its file list feeds the disk entries below.
			List<BrowseData> diskList = diskResults.getBrowseResponses().get(0).getBrowseResult().getDataResultSet();
			
			//update the vsrst option with disk level information
			DiskLevelVMRestoreOption diskRstOptions = vsRstOption.getDiskLevelVMRestoreOption();
			diskRstOptions.setEsxServerName(applicationProp.getVirtualServerInfo().getHostName());
			diskRstOptions.setHostOrCluster(vsMetaData.getEsxHost());
			diskRstOptions.setPassUnconditionalOverride(false);
			diskRstOptions.setPowerOnVmAfterRestore(true);
			diskRstOptions.getUserPassword().setUserName(applicationProp.getVirtualServerInfo().getVcPassword().getUserName());
			
			// One advanced entry is added per matched VM. Name and new name are both the source
			// subclient name, so the VM goes back under its original name, datastore, host and
			// resource pool.
			VMWAdvancedRestoreOptions advRstOptions = new VMWAdvancedRestoreOptions();
			advRstOptions.setDatastore(vsMetaData.getDatastore());
			advRstOptions.setEsxHost(vsMetaData.getEsxHost());
			advRstOptions.setResourcePoolPath(vsMetaData.getResourcePoolPath());
			advRstOptions.setGuid(vmInfo.getSourceGuid());
			advRstOptions.setName(vmInfo.getSource().getSubclientName());
			advRstOptions.setNewName(vmInfo.getSource().getSubclientName());
			diskRstOptions.getAdvancedRestoreOptions().add(advRstOptions);
			
			List<VMWAdvancedRestoreOptionsDisk> disks = advRstOptions.getDisks();
			
			// Only files ending in ".vmdk" become disk entries, each keeping the datastore
			// recorded in its own browse metadata.
			for(BrowseData diskData : diskList) {
				if(diskData.getName().endsWith(".vmdk")) {
					VMWAdvancedRestoreOptionsDisk disk = new VMWAdvancedRestoreOptionsDisk();
					disk.setName(diskData.getName());
					disk.setDatastore(diskData.getAdvancedData().getBrowseMetaData().getVirtualServerMetaData().getDatastore());
					disks.add(disk);
				}
			}
			List<VMWAdvancedRestoreOptionsNic> nics = advRstOptions.getNics();
			// The NIC list is stored as a JSON string of VMNetwork entries; each network maps to
			// itself as both source and destination.
			String nicsString = vsMetaData.getNics();
			if(nicsString != null && nicsString.length() > 0) {
				// A parse failure is only logged, so this VM gets no NIC entries and the loop goes
				// on to the next VM.
				try {
					Type listType = new TypeToken<LinkedList<VMNetwork>>(){}.getType();
					List<VMNetwork> vmNetworks = CVGson.buildGson().fromJson(nicsString, listType);
					if(vmNetworks != null && vmNetworks.size() > 0) {
						for(VMNetwork nic : vmNetworks) {
							VMWAdvancedRestoreOptionsNic vmNic = new VMWAdvancedRestoreOptionsNic();
							vmNic.setDestinationNetwork(nic.getName());
							vmNic.setSourceNetwork(nic.getName());
							nics.add(vmNic);
						}
					}
				}catch (Exception e) {
					logger.error("Error converting nics from XML. " + e);
				}
			}
		}
	}
}
