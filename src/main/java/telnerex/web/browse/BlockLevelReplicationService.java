/*
 * Wraps the replication server's REST and task APIs for continuous block-level replication:
 * reading pairs, statistics and boot details, changing pair status, running boot, failover,
 * failback and VAIO filter operations, and creating replication groups. Simple reads and updates
 * go straight to the /Replications/Monitors/continuous endpoints through serverBroker. Boot, mount
 * and group failover requests are wrapped by createTaskRequestForBootOperation into a CreateTask
 * request with an admin subtask. createRequestForBoot turns boot parameters into a BLRVMOpReq,
 * choosing names, lifetime and point in time by operation type. Several methods turn a non-empty
 * server error message into a ServerException instead of returning it.
 */
package telnerex.web.browse;

import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.MachineBrowseMountPathInfo;
import telnerex.msgs.web.App.MachineBrowseMountPointInfoResp;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.BlockReplication.BLRClusterInfo;
import telnerex.msgs.web.BlockReplication.BLRDeletePairResp;
import telnerex.msgs.web.BlockReplication.BLRRecoveryOptions;
import telnerex.msgs.web.BlockReplication.BLRRecoveryType;
import telnerex.msgs.web.BlockReplication.BLRUpdateRecoveryOptionsReq;
import telnerex.msgs.web.BlockReplication.BLRUpdateRecoveryOptionsResp;
import telnerex.msgs.web.BlockReplication.BLRVAIOFilterOpReq;
import telnerex.msgs.web.BlockReplication.BLRVAIOFilterOpType;
import telnerex.msgs.web.BlockReplication.BLRVMOpReq;
import telnerex.msgs.web.BlockReplication.BLRVMOpResp;
import telnerex.msgs.web.BlockReplication.BLRVMOperationType;
import telnerex.msgs.web.BlockReplication.BlockReplicationBootInfo;
import telnerex.msgs.web.BlockReplication.BlockReplicationBootType;
import telnerex.msgs.web.BlockReplication.BlockReplicationInfo;
import telnerex.msgs.web.BlockReplication.BlockReplicationStatus;
import telnerex.msgs.web.BlockReplication.BlrRestorePoint;
import telnerex.msgs.web.BlockReplication.BlrVmOp;
import telnerex.msgs.web.BlockReplication.GetBlockReplicationBootInfoReq;
import telnerex.msgs.web.BlockReplication.GetBlockReplicationBootInfoResp;
import telnerex.msgs.web.BlockReplication.GetBlockReplicationInfoResp;
import telnerex.msgs.web.BlockReplication.GetVMScaleResp;
import telnerex.msgs.web.BlockReplication.SetBlockReplicationBootInfoReq;
import telnerex.msgs.web.BlockReplication.SetBlockReplicationInfoReq;
import telnerex.msgs.web.BlockReplication.VMNetworkCard;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PlanEntity;
import telnerex.msgs.web.CvEntities.SubClientEntity;
import telnerex.msgs.web.EVGui.SetBlockLevelReplicationRequest;
import telnerex.msgs.web.EVGui.SetBlockLevelReplicationResp;
import telnerex.msgs.web.EVGui.SetReplicationOPType;
import telnerex.msgs.web.EVGui.SetVMBlockLevelReplicationReq;
import telnerex.msgs.web.EVGui.SetVMBlockLevelReplicationResp;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.AuxcopyOption;
import telnerex.msgs.web.TMMsg.BlockLevelOperation;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TModifyOperationType;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.VMBrowsePathNode;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CSInfo;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.schedule.ScheduleConverterUtil;
import telnerex.web.schedule.model.SchedulePolicyInfo;
import telnerex.web.util.UtilService;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.ContinuousFailoverOptions;
import telnerex.web.vsa.model.ReplicationGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Block Level Replication Service Class to perform operations on Replication.
 */
public class BlockLevelReplicationService {

	/**
	 * Used only to log the VAIO task request and the error paths of createLiveSyncIOGroup,
	 * createReplicationGroupFsBlr and getMountPaths.
	 */
	private static Logger logger = LoggerFactory.getLogger(BlockLevelReplicationService.class);

	@Inject
	CVUtil cvUtil;

	@Inject
	ServerBroker serverBroker;

	@Inject
	RestoreServiceUtil restoreUtil;

	/**
	 * Supplies the user id and name written as owner into the CreateTask requests built by
	 * createTaskRequestForBootOperation and performVAIOOperation.
	 */
	@Inject
	LoginContext loginContext;

	@Inject
	CSInfo csInfo;

	@Inject
	EntityService entityService;

	@Inject
	VmService vmService;

	@Inject
	RestoreService restoreService;

	@Inject
	CVConfig config;

	@Inject
	UtilService utilService;

	@Inject
	ReplicationGroupsService replicationGroupsService;

	/**
	 * Converts a schedule policy into task info when a boot or failover is scheduled;
	 * sessionContext supplies the locale for that conversion.
	 */
	@Inject
	ScheduleConverterUtil scUtil;

	@Inject
	CVSessionContext sessionContext;

	/**
	 * Lists continuous replication pairs with a GET that carries no filter; getBLR narrows the
	 * same endpoint to one pair.
	 */
	public GetBlockReplicationInfoResp getBLRs() {
		String api = "/Replications/Monitors/continuous";
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetBlockReplicationInfoResp.class);
	}

	/**
	 * A null id is appended as the text null, since string concatenation turns a null Integer into
	 * that word.
	 */
	public GetBlockReplicationInfoResp getBLR(final Integer id) {
		String api = "/Replications/Monitors/continuous?replicationPairId=" + id;
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetBlockReplicationInfoResp.class);
	}

	public BlockReplicationInfo getBLRStats(final Integer id) {
		String api = "/Replications/Statistics/" + id;
		RequestObject reqHolder = RequestObject.get(api);
		// Response logging is turned off for this request object only; other requests still log
		// their responses.
		reqHolder.setResponseLoggingDisabled(true);
		return serverBroker.getResponse(reqHolder, BlockReplicationInfo.class);
	}

	public GetBlockReplicationBootInfoResp getBootDetails(final Integer pairId, final BlockReplicationBootType bootType) {
		GetBlockReplicationBootInfoReq vmBootReq = new GetBlockReplicationBootInfoReq();
		vmBootReq.setBootType(bootType);
		vmBootReq.setPairId(pairId);
		vmBootReq.setGetLatest(true);
		// The query carries the pair, the boot type's enum value and latest=true; bootType must
		// not be null because its enum value is read here.
		String api = "/Replications/Monitors/continuous/Boot?replicationPairId=" + pairId
				+ "&bootType=" + bootType.getEnumValue()
				+ "&latest=true";
		RequestObject reqHolder = RequestObject.get(api);
		return serverBroker.getResponse(reqHolder, GetBlockReplicationBootInfoResp.class);
	}

	public BLRDeletePairResp deleteBLR(final Integer pairId) {
		// The pair id goes into the path of a DELETE request, and the response body is returned as
		// is, even when it reports an error.
		String api = "/Replications/Monitors/continuous/" + pairId;
		RequestObject req = RequestObject.delete(api);
		return serverBroker.getResponse(req, BLRDeletePairResp.class);
	}

	/**
	 * Performs given action on the block replication.
	 *
	 * @param siteInfo BlockReplicationInfo object
	 * @param operation {@link OperationType}
	 * @return true if the server responded with a non-zero error code, else false
	 */
	public boolean performAction(final BlockReplicationInfo siteInfo, final OperationType operation) {
		// An operation other than SUSPEND, STOP, RESUME, START, RESYNC or RESET maps to null, and
		// the pair is then sent with a null status.
		BlockReplicationStatus statusToBeSet = convertOperationTypeToBlockReplicationStatus(operation);
		SetBlockReplicationInfoReq req = new SetBlockReplicationInfoReq();
		// The caller's object is changed in place, so it keeps the new status whatever the server
		// answers.
		siteInfo.setStatus(statusToBeSet);
		List<BlockReplicationInfo> reqVMList = new ArrayList<>();
		reqVMList.add(siteInfo);
		req.setSiteInfo(reqVMList);
		String api = "/Replications/Monitors/continuous";
		RequestObject reqHolder = RequestObject.put(api, req);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		// A null response also yields false.
		return resp != null && resp.getErrorCode() != 0;
	}

	/**
	 * Batch form of performAction: every element gets the same status in place and all of them go
	 * in one PUT; an empty list sends an empty siteInfo list.
	 */
	public boolean performAction(final List<BlockReplicationInfo> siteInfo, final OperationType operation) {
		BlockReplicationStatus statusToBeSet = convertOperationTypeToBlockReplicationStatus(operation);
		SetBlockReplicationInfoReq req = new SetBlockReplicationInfoReq();
		List<BlockReplicationInfo> reqVMList = new ArrayList<>();
		siteInfo.forEach((sInfo) -> {
			sInfo.setStatus(statusToBeSet);
			reqVMList.add(sInfo);
		});
		req.setSiteInfo(reqVMList);
		String api = "/Replications/Monitors/continuous";
		RequestObject reqHolder = RequestObject.put(api, req);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		return resp != null && resp.getErrorCode() != 0;
	}

	/**
	 * Returns list of restore scale operations supported.
	 *
	 * @return restore scale options.
	 */
	public GetVMScaleResp getRPs(final Integer subclientId, final Integer destProxyClientId, final String vmUuid) {
		// Queries scale options for one VM of a subclient on a destination proxy; all three values
		// go into the query string exactly as given.
		String api = "/Replications/Monitors/continuous/VmScale?subclientId=" + subclientId
				+ "&vmUuid=" + vmUuid
				+ "&destProxyClientId=" + destProxyClientId;
		RequestObject reqHolder = RequestObject.get(api);
		GetVMScaleResp response = serverBroker.getResponse(reqHolder, GetVMScaleResp.class);
		// The empty if body lets a null response, or one without an error message, fall through
		// and be returned; only a non-empty error message becomes a ServerException.
		if (response == null || response.getErrorMessage() == null || response.getErrorMessage().isEmpty());
		else {
			throw new ServerException(response.getErrorMessage());
		}
		return response;
	}

	/**
	 * Sends ABORT_VSA_FAILBACK straight to the Operation endpoint rather than as a task;
	 * performBootOperation throws if the server returns an error message.
	 */
	public BLRVMOpResp abortFailback(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId) {
		BLRVMOpReq req = createRequestForFailoverOptions(subclientId, pairId, dstProxyClientId, BLRVMOperationType.ABORT_VSA_FAILBACK);
		return performBootOperation(req);
	}

	/**
	 * Same direct path as abortFailback, with VSA_FAIL_BACK as the operation.
	 */
	public BLRVMOpResp failbackBLR(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId) {
		BLRVMOpReq req = createRequestForFailoverOptions(subclientId, pairId, dstProxyClientId, BLRVMOperationType.VSA_FAIL_BACK);
		return performBootOperation(req);
	}

	/**
	 * Same direct path as abortFailback, with RESUME_VSA_FAIL_OVER as the operation.
	 */
	public BLRVMOpResp resumeFailoverBLR(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId) {
		BLRVMOpReq req = createRequestForFailoverOptions(subclientId, pairId, dstProxyClientId, BLRVMOperationType.RESUME_VSA_FAIL_OVER);
		return performBootOperation(req);
	}

	/**
	 * Same direct path as abortFailback, with CANCEL_VSA_FAIL_OVE as the operation.
	 */
	public BLRVMOpResp cancelFailoverBLR(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId) {
		BLRVMOpReq req = createRequestForFailoverOptions(subclientId, pairId, dstProxyClientId, BLRVMOperationType.CANCEL_VSA_FAIL_OVE);
		return performBootOperation(req);
	}

	/**
	 * Builds the minimal request for the abort, failback, resume and cancel methods: only the pair
	 * id is set inside the boot info and the job id is fixed at 0, unlike createRequestForBoot,
	 * which also fills names, lifetime and point in time.
	 */
	private BLRVMOpReq createRequestForFailoverOptions(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId, final BLRVMOperationType opType) {
		BLRVMOpReq req = new BLRVMOpReq();
		req.setOpType(opType);
		req.setAppId(subclientId);
		req.setDstProxyClientId(dstProxyClientId);
		req.setJobId(0);
		BlrVmOp bootOpReqInfo = new BlrVmOp();
		bootOpReqInfo.setBlrPairId(pairId);
		req.setVmBootInfo(bootOpReqInfo);
		return req;
	}

	public BLRVMOpResp deleteBoot(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId,
			final String vmName, final String vmUUId, final Integer vmBootId) {
		// Reuses the full boot builder with opType DELETE, so only the VM name, UUID and pair id
		// reach the boot info; the 0 lifetime is ignored because DELETE skips the boot-only
		// branches, while the false emergency flag is still set on the request.
		BLRVMOpReq req = createRequestForBoot(subclientId, pairId, dstProxyClientId, null,
				vmName, vmUUId, 0l, BLRVMOperationType.DELETE, null, null, null,
				null, false, false, null);
		// The boot id is not a builder parameter, so it is set afterwards to name the boot record
		// to delete.
		req.getVmBootInfo().setBootId(vmBootId);
		return performBootOperation(req);
	}

	public BLRUpdateRecoveryOptionsResp updateBLRPairRecoveryOptions(final Integer subclientId, final Integer pairId,
			final BLRRecoveryOptions newOptions) {
		// Sends the new recovery options for one pair in a PUT; the response is returned without
		// checking its error fields.
		BLRUpdateRecoveryOptionsReq req = new BLRUpdateRecoveryOptionsReq();
		req.setPairId(pairId);
		req.setSubClientId(subclientId);
		req.setNewOptions(newOptions);
		String api = "/Replications/Monitors/continuous/RecoveryOptions";
		RequestObject reqHolder = RequestObject.put(api, req);
		return serverBroker.getResponse(reqHolder, BLRUpdateRecoveryOptionsResp.class);
	}

	/**
	 * Performs Boot operation of a VM.
	 *
	 * @return the response of the created task.
	 */
	public CreateTaskResp createBoot(final Integer subclientId, final Integer pairId, final Integer dstProxyClientId,
			final String destinationName, final String newVMname, final String vmUUId, final Long timeInSec,
			final BlrRestorePoint restorePoint, final String bootType, final VMNetworkCard vmNetworkCard,
			final String hostName, final BlockLevelReplicationScheduleInfo blrScheduleInfo,
			final Boolean latestFailover, final Boolean emergencyFailover, final BLRRecoveryType recoveryType) {
		// Maps the text boot type: exactly "test" gives TEST_BOOT, any other value containing
		// FAILOVER gives VSA_FAIL_OVER, and everything else gives PERMANENT_BOOT. For example,
		// "PLANNED_FAILOVER" yields VSA_FAIL_OVER and "failover" yields PERMANENT_BOOT, since the
		// match is case sensitive; bootType must not be null.
		BLRVMOperationType bootOpType = BLRVMOperationType.TEST_BOOT;
		if (!bootType.equals("test")) {
			if (bootType.contains("FAILOVER")) {
				bootOpType = BLRVMOperationType.VSA_FAIL_OVER;
			} else {
				bootOpType = BLRVMOperationType.PERMANENT_BOOT;
			}
		}
		BLRVMOpReq blrVMOpReq = createRequestForBoot(subclientId, pairId, dstProxyClientId, destinationName,
				newVMname, vmUUId, timeInSec, bootOpType, restorePoint, vmNetworkCard, hostName,
				blrScheduleInfo, latestFailover, emergencyFailover, recoveryType);
		// The operation is submitted as a task instead of going to the Operation endpoint. It is
		// scheduled when blrScheduleInfo carries a policy and is immediate otherwise.
		CreateTaskReq createTaskReq = createTaskRequestForBootOperation(blrVMOpReq, blrScheduleInfo);
		return serverBroker.getResponse(RequestObject.post("CreateTask", createTaskReq), CreateTaskResp.class);
	}

	/**
	 * Wraps an already built operation request in an immediate task; no schedule is applied.
	 */
	public CreateTaskResp createMount(BLRVMOpReq blrVMOpReq) {
		CreateTaskReq createTaskReq = createTaskRequestForBootOperation(blrVMOpReq, null);
		return serverBroker.getResponse(RequestObject.post("CreateTask", createTaskReq), CreateTaskResp.class);
	}

	/**
	 * Builds the CreateTask request that carries the given block-level operation as a single admin
	 * subtask owned by the logged-in user.
	 */
	private CreateTaskReq createTaskRequestForBootOperation(BLRVMOpReq blrVMOpReq, BlockLevelReplicationScheduleInfo blrScheduleInfo) {
		CreateTaskReq createTaskReq = new CreateTaskReq();
		createTaskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		createTaskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.GUI);
		createTaskReq.getTaskInfo().getTask().setOwnerId(loginContext.getUserEntity().getUserId());
		createTaskReq.getTaskInfo().getTask().setOwnerName(loginContext.getUserEntity().getUserName());
		createTaskReq.getTaskInfo().getTask().getTaskFlags().setDisabled(false);
		// A null schedule info, or one without a policy, leaves the task IMMEDIATE.
		SchedulePolicyInfo schedulePolicyInfo = blrScheduleInfo != null ? blrScheduleInfo.getSchedulePolicyInfo() : null;
		List<SubTaskInfo> subTasks = new ArrayList<>();
		TaskInfo scheduleTaskInfo = null;
		if (schedulePolicyInfo != null) {
			// The schedule policy is converted with the session locale, and the task type switches
			// from IMMEDIATE to SCHEDULE.
			scheduleTaskInfo = scUtil.extractTaskInfo(schedulePolicyInfo, sessionContext.getLocale());
			createTaskReq.getTaskInfo().getTask().setTaskType(TaskType.SCHEDULE);
		}
		SubTaskInfo subTask = new SubTaskInfo();
		// When the converted schedule has subtasks, the first one is reused and overwritten with
		// the operation settings below; otherwise a fresh subtask is used. Any further schedule
		// subtasks are dropped, because only this one is added to the list.
		if (scheduleTaskInfo != null && scheduleTaskInfo.getSubTasks() != null && !scheduleTaskInfo.getSubTasks().isEmpty()) {
			subTask = scheduleTaskInfo.getSubTasks().get(0);
		}
		subTask.getSubTask().setOperationType(TaskOperationType.BLR_OPERATION);
		subTask.getSubTask().setSubTaskType(SubTaskType.ADMIN);
		// Fixed auxcopy options go into the media options: maximum streams with a count of 0, all
		// copies, and no scalable resource management.
		AuxcopyOption auxcopyOption = new AuxcopyOption();
		auxcopyOption.setUseMaximumStreams(true);
		auxcopyOption.setMaxNumberOfStreams(0);
		auxcopyOption.setAllCopies(true);
		auxcopyOption.setUseScallableResourceManagement(false);
		subTask.getOptions().getBackupOpts().getMediaOpt().setAuxcopyJobOption(auxcopyOption);
		BlockLevelOperation blockOperation = new BlockLevelOperation();
		// Only the given request goes into the operation list here;
		// failoverContinuousReplicationGroup later replaces this list to carry several VMs.
		blockOperation.getOperations().add(blrVMOpReq);
		subTask.getOptions().getAdminOpts().setBlockOperation(blockOperation);
		subTask.setSubTaskOperation(TModifyOperationType.OVERWRITE);
		subTasks.add(subTask);
		createTaskReq.getTaskInfo().setSubTasks(subTasks);
		return createTaskReq;
	}

	public GenericResp extendBootExpiry(final BlockReplicationBootInfo blrBootInfo) {
		// Extending a boot's expiry is a PUT of the boot info wrapped in a one-element siteInfo
		// list; the reply is returned unchecked.
		SetBlockReplicationBootInfoReq req = new SetBlockReplicationBootInfoReq();
		String api = "/Replications/Monitors/continuous/Boot";
		req.getSiteInfo().add(blrBootInfo);
		RequestObject reqHolder = RequestObject.put(api, req);
		GenericResp response = serverBroker.getResponse(reqHolder, GenericResp.class);
		return response;
	}

	/**
	 * Sends a VM operation synchronously by PUT instead of creating a task; a non-empty error
	 * message is thrown as ServerException, and a null reply is returned as null.
	 */
	private BLRVMOpResp performBootOperation(final BLRVMOpReq req) {
		String api = "/Replications/Monitors/continuous/Operation";
		RequestObject reqHolder = RequestObject.put(api, req);
		BLRVMOpResp response = serverBroker.getResponse(reqHolder, BLRVMOpResp.class);
		if (response == null || response.getErrorMessage() == null || response.getErrorMessage().isEmpty());
		else {
			throw new ServerException(response.getErrorMessage());
		}
		return response;
	}

	/**
	 * Performs the given operation in VAIO Filter.
	 *
	 * @param clientId
	 * @param clientName
	 * @param instanceId
	 * @param instanceName
	 * @param clusters
	 * @param vibUrl
	 * @param vaioOperationType
	 * @param detachVMs
	 * @return the response of the created task
	 */
	public CreateTaskResp performVAIOOperation(final Integer clientId,
			final String clientName,
			final Integer instanceId,
			final String instanceName,
			final List<BLRClusterInfo> clusters,
			final String vibUrl,
			final BLRVAIOFilterOpType vaioOperationType,
			final Boolean detachVMs) {
		BLRVAIOFilterOpReq blrFilterReq = new BLRVAIOFilterOpReq();
		blrFilterReq.setOpType(vaioOperationType);
		blrFilterReq.setClusterInfoList(clusters);
		// UNINSTALL sends only the detach flag; every other operation type sends the VIB URL and
		// leaves the detach flag unset, so vibUrl matters only for non-uninstall calls.
		if (vaioOperationType != BLRVAIOFilterOpType.UNINSTALL) {
			blrFilterReq.setVibUrl(vibUrl);
		} else {
			blrFilterReq.setDetachIoFilters(detachVMs);
		}
		AdminOption adminoptions = new AdminOption();
		adminoptions.setBlrVAIOFilterOption(blrFilterReq);
		CreateTaskReq createTaskReq = new CreateTaskReq();
		// The task is associated with the instance, using application id 106 and zero or empty
		// backupset, client group and subclient fields, with INSTANCE_ENTITY as the entity type.
		GenericEntity genericEntity = new GenericEntity();
		genericEntity.setApplicationId(106);
		genericEntity.setClientId(clientId);
		genericEntity.setClientName(clientName);
		genericEntity.setInstanceId(instanceId);
		genericEntity.setInstanceName(instanceName);
		genericEntity.setAppName("Virtual Server");
		genericEntity.set_type_(EntityType.INSTANCE_ENTITY);
		genericEntity.setBackupsetId(0);
		genericEntity.setBackupsetName("");
		genericEntity.setClientGroupName("");
		genericEntity.setClientGroupId(0);
		genericEntity.setSubclientId(0);
		genericEntity.setSubclientName("");
		createTaskReq.getTaskInfo().getAssociations().add(genericEntity);
		createTaskReq.getTaskInfo().getTask().setTaskType(TaskType.IMMEDIATE);
		createTaskReq.getTaskInfo().getTask().setInitiatedFrom(InitFromType.GUI);
		createTaskReq.getTaskInfo().getTask().setOwnerId(loginContext.getUserEntity().getUserId());
		createTaskReq.getTaskInfo().getTask().setOwnerName(loginContext.getUserEntity().getUserName());
		createTaskReq.getTaskInfo().getTask().getTaskFlags().setDisabled(false);
		List<SubTaskInfo> subTasks = new ArrayList<>();
		SubTaskInfo subTask = new SubTaskInfo();
		// A single admin subtask of type VSA_BLOCK_REPLICATION carries the filter request inside
		// its admin options.
		subTask.getSubTask().setOperationType(TaskOperationType.VSA_BLOCK_REPLICATION);
		subTask.getSubTask().setSubTaskType(SubTaskType.ADMIN);
		subTask.getOptions().setAdminOpts(adminoptions);
		subTasks.add(subTask);
		createTaskReq.getTaskInfo().setSubTasks(subTasks);
		// The whole request, including the cluster list and VIB URL, is written to the info log.
		logger.info("createTaskReq" + createTaskReq);
		return serverBroker.getResponse(RequestObject.post("CreateTask", createTaskReq), CreateTaskResp.class);
	}

	/**
	 * Starts failover, failback or boot for several pairs in one task; a null or empty list sends
	 * nothing and returns null.
	 */
	public CreateTaskResp failoverContinuousReplicationGroup(final List<ContinuousFailoverOptions> continuousFailoverOptions) {
		CreateTaskResp response = null;
		if (continuousFailoverOptions != null && continuousFailoverOptions.size() > 0) {
			List<BLRVMOpReq> blrVMOpReqs = new ArrayList<>();
			continuousFailoverOptions.forEach((option) -> {
				// Each option's text boot type is mapped onto its enum in place, testing FAILOVER
				// before FAILBACK, so a value containing both becomes VSA_FAIL_OVER. For exactly
				// "test", the enum is left as the caller set it.
				if (!option.getBootType().equals("test")) {
					if (option.getBootType().contains("FAILOVER")) {
						option.setBootTypeEnum(BLRVMOperationType.VSA_FAIL_OVER);
					} else if (option.getBootType().contains("FAILBACK")) {
						option.setBootTypeEnum(BLRVMOperationType.VSA_FAIL_BACK);
					} else {
						option.setBootTypeEnum(BLRVMOperationType.PERMANENT_BOOT);
					}
				}
				blrVMOpReqs.add(createRequestForBoot(option));
			});
			// The task is built from the first request and the first option's schedule, so one
			// schedule applies to the whole group. The operation list is then replaced with all
			// requests; for example, three options give one task with three operations.
			CreateTaskReq createTaskReq = createTaskRequestForBootOperation(blrVMOpReqs.get(0),
					continuousFailoverOptions.get(0).getBlrScheduleInfo());
			createTaskReq.getTaskInfo().getSubTasks().get(0).getOptions().getAdminOpts().getBlockOperation().setOperations(blrVMOpReqs);
			response = serverBroker.getResponse(RequestObject.post("CreateTask", createTaskReq), CreateTaskResp.class);
		}
		return response;
	}

	/**
	 * Bridges a ContinuousFailoverOptions to the positional builder; its Boolean flags are passed
	 * as objects and unboxed only where the builder needs them.
	 */
	public BLRVMOpReq createRequestForBoot(ContinuousFailoverOptions option) {
		return createRequestForBoot(option.getSubclientId(),
				option.getPairId(), option.getDestProxyClientId(), option.getDestinationName(),
				option.getVmName(), option.getVmUUId(), option.getTimeInSec(), option.getBootTypeEnum(), option.getRestorePoint(), option.getVmNetworkCard(),
				option.getHostName(), option.getBlrScheduleInfo(), option.getIsLatestRP(),
				option.getIsEmergencyFailover(), option.getRecoveryType());
	}

	/**
	 * Builds the BLRVMOpReq for any VM operation; which boot info fields are filled depends on
	 * opType.
	 */
	private BLRVMOpReq createRequestForBoot(final Integer subclientId,
			final Integer pairId, final Integer dstProxyClientId, final String destinationName,
			final String vmName, final String vmUUId, final Long timeInSec,
			final BLRVMOperationType opType, final BlrRestorePoint restorePoint,
			final VMNetworkCard vmNetworkCard, final String hostName,
			final BlockLevelReplicationScheduleInfo blrScheduleInfo,
			final Boolean isLatestRP, final Boolean isEmergencyFailover, final BLRRecoveryType recoveryType) {
		BLRVMOpReq req = new BLRVMOpReq();
		req.setOpType(opType);
		req.setAppId(subclientId);
		req.setDstProxyClientId(dstProxyClientId);
		req.setJobId(0);
		// The emergency flag is set for every operation type, passed through as given.
		req.setEmergencyFailover(isEmergencyFailover);
		BlrVmOp bootOpReqInfo = new BlrVmOp();
		String scheduleType = (blrScheduleInfo != null) ? blrScheduleInfo.getScheduleType() : null;
		// For test and permanent boots, vmName becomes the new VM name and destinationName fills
		// the VM name field. For every other operation, vmName alone fills the VM name field and
		// no new name is set.
		if (opType == BLRVMOperationType.TEST_BOOT || opType == BLRVMOperationType.PERMANENT_BOOT) {
			bootOpReqInfo.setNewVmName(vmName);
			bootOpReqInfo.setVmName(destinationName);
		} else {
			bootOpReqInfo.setVmName(vmName);
		}
		bootOpReqInfo.setBlrPairId(pairId);
		bootOpReqInfo.setVmUUId(vmUUId);
		// Lifetime applies only to test boots, their extension and permanent boots; for other
		// operations timeInSec is ignored.
		if (opType == BLRVMOperationType.TEST_BOOT || opType == BLRVMOperationType.TEST_BOOT_EXTEND || opType == BLRVMOperationType.PERMANENT_BOOT) {
			bootOpReqInfo.setLifeTimeInSec(timeInSec);
		}
		if (opType == BLRVMOperationType.TEST_BOOT || opType == BLRVMOperationType.PERMANENT_BOOT
				|| opType == BLRVMOperationType.VSA_FAIL_OVER) {
			// rpTimeOfDay starts at -1 and is replaced only in the bootFromRelativeTime case.
			bootOpReqInfo.setRpTimeOfDay(-1);
			if (restorePoint == null) {
				if (scheduleType == null) {
					// Without a restore point or schedule, isLatestRP picks exactly one of oldest
					// or latest; for example, true sets latest true and oldest false. isLatestRP
					// must not be null here, since it is unboxed.
					bootOpReqInfo.setBootFromOldestPointInTime(!isLatestRP);
					bootOpReqInfo.setBootFromLatestPointInTime(isLatestRP);
				} else {
					// scheduleType must be the exact name of a
					// BlockLevelReplicationScheduleTypeEnum constant, or valueOf throws
					// IllegalArgumentException. Only the matching setting is written, and the
					// other point-in-time flag is left untouched.
					switch (BlockLevelReplicationScheduleTypeEnum.valueOf(scheduleType)) {
						case bootFromLatestRP:
							bootOpReqInfo.setBootFromLatestPointInTime(true);
							break;

						case bootFromOldestRP:
							bootOpReqInfo.setBootFromOldestPointInTime(true);
							break;

						case bootFromRelativeTime:
							// The schedule's relative time replaces the -1 time of day.
							bootOpReqInfo.setRpTimeOfDay(blrScheduleInfo.relativeTime);
							break;
					}
					// Overwrite comes from the schedule in every scheduled case but is never set
					// for unscheduled boots.
					bootOpReqInfo.setOverWriteExistingVM(blrScheduleInfo.overwriteVM);
				}
			} else {
				// An explicit restore point takes precedence over both the schedule and
				// isLatestRP, and both point-in-time flags are cleared.
				bootOpReqInfo.setRp(restorePoint);
				bootOpReqInfo.setBootFromOldestPointInTime(false);
				bootOpReqInfo.setBootFromLatestPointInTime(false);
			}
		}
		// Only one network card can be passed, and it becomes a one-element list; null leaves the
		// card list untouched.
		if (vmNetworkCard != null) {
			List<VMNetworkCard> networkCards = new ArrayList<>();
			networkCards.add(vmNetworkCard);
			bootOpReqInfo.setNetworkCards(networkCards);
		}
		if (hostName != null) {
			bootOpReqInfo.setHostName(hostName);
		}
		req.setVmBootInfo(bootOpReqInfo);
		return req;
	}

	/**
	 * Create LiveSync IO-Group.
	 *
	 * @param replicationGroup
	 */
	public void createLiveSyncIOGroup(ReplicationGroup replicationGroup) {
		// Builds the live sync task through replicationGroupsService, then sends it XML-encoded
		// inside an EDIT block-level replication request instead of as a CreateTask.
		CreateTaskReq createTaskReq = replicationGroupsService.createLiveSyncTaskRequest(replicationGroup);
		// Takes the first subclient returned for the source client and application id 106; an
		// empty list throws IndexOutOfBoundsException, and the task must have at least one
		// association.
		int subclientId = entityService.getSubclientsForClient(replicationGroup.getSourceServer().getClientId(), 106).get(0).getSubClientEntity().getSubclientId();
		SetVMBlockLevelReplicationReq req = new SetVMBlockLevelReplicationReq();
		req.setOpType(SetReplicationOPType.EDIT);
		req.setSubclientId(subclientId);
		createTaskReq.getTaskInfo().getAssociations().get(0).setSubclientId(subclientId);
		// A new TaskInfo takes the associations, task and subtasks of the built request; only the
		// first subtask is edited below, and its pattern is cleared.
		TaskInfo taskInfoReq = new TaskInfo();
		taskInfoReq.setAssociations(createTaskReq.getTaskInfo().getAssociations());
		taskInfoReq.setTask(createTaskReq.getTaskInfo().getTask());
		taskInfoReq.setSubTasks(createTaskReq.getTaskInfo().getSubTasks());
		taskInfoReq.getSubTasks().get(0).setPattern(null);
		List<VMBrowsePathNode> vmBrowsePathNodes = new ArrayList<>();
		try {
			// The i-th VM is paired with the i-th advanced restore option of the task and the i-th
			// entry of getVmAdvRestOptions, so both lists need at least as many entries as
			// getVms(). A shorter list throws, and the error is rethrown as ServerException.
			for (int i = 0; i < replicationGroup.getVms().size(); i++) {
				VMWAdvancedRestoreOptions advRestoreOptions = taskInfoReq.getSubTasks().get(0).getOptions().getRestoreOptions().getVirtualServerRstOption().getDiskLevelVMRestoreOption().getAdvancedRestoreOptions().get(i);
				VMBrowsePathNode vmBrowsePathNode = new VMBrowsePathNode();
				// Each browse path node mirrors its restore option: GUID, host, datastore and
				// resource pool fill both of their paired fields, and the VM name serves as browse
				// path and display name.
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
				// The group's recovery options for this VM overwrite those in the built task.
				advRestoreOptions.setBlrRecoveryOpts(replicationGroup.getVmAdvRestOptions().get(i).getBlrRecoveryOpts());
				// The first VM's host, resource pool, datastore and recovery options become the
				// default restore settings, with power-on after restore off and the ESX server
				// name cleared.
				if (i == 0) {
					DiskLevelVMRestoreOption diskLevelVMRestoreOptions = taskInfoReq.getSubTasks().get(0).getOptions().getRestoreOptions().getVirtualServerRstOption().getDiskLevelVMRestoreOption();
					diskLevelVMRestoreOptions.setEsxServerName(null);
					diskLevelVMRestoreOptions.setPowerOnVmAfterRestore(false);
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setEsxHost(advRestoreOptions.getEsxHost());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setResourcePoolPath(advRestoreOptions.getResourcePoolPath());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setDatastore(advRestoreOptions.getDatastore());
					diskLevelVMRestoreOptions.getDefaultRestoreSettings().setBlrRecoveryOpts(replicationGroup.getVmAdvRestOptions().get(0).getBlrRecoveryOpts());
				}
			}
			taskInfoReq.getSubTasks().get(0).getOptions().setVmBrowsePathNodes(vmBrowsePathNodes);
		} catch (Exception ex) {
			logger.error("Error while setting additional options" + ex.getMessage());
			throw new ServerException(ex);
		}
		// The subclient properties tie the request to the source client, to the backupset and
		// instance of the first association, and to the group's plan.
		SubClientInfo subclientProperties = new SubClientInfo();
		SubClientEntity subclientEntity = new SubClientEntity();
		subclientEntity.setClientId(replicationGroup.getSourceServer().getClientId());
		subclientEntity.setApplicationId(106);
		subclientEntity.setBackupsetId(createTaskReq.getTaskInfo().getAssociations().get(0).getBackupsetId());
		subclientEntity.setInstanceId(createTaskReq.getTaskInfo().getAssociations().get(0).getInstanceId());
		PlanEntity planEntity = new PlanEntity();
		planEntity.setPlanId(replicationGroup.getPlanId());
		subclientProperties.setPlanEntity(planEntity);
		subclientProperties.setSubClientEntity(subclientEntity);
		req.setSubClientProperties(subclientProperties);
		try {
			// The edited TaskInfo is serialised to XML and carried as text; an encoding failure
			// surfaces as ServerException.
			req.setBlockLevelReplicationTaskXML(CVCoreUtil.encodeXml(taskInfoReq, false));
		} catch (Exception e) {
			throw new ServerException(e);
		}
		// Posted to the qcommand execute endpoint; a null reply is ignored, while a non-empty
		// error message is thrown.
		SetVMBlockLevelReplicationResp resp = serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req), SetVMBlockLevelReplicationResp.class);
		if (resp != null && resp.getErrorMessage() != null && !resp.getErrorMessage().equals("")) {
			throw new ServerException(resp.getErrorMessage());
		}
	}

	/**
	 * Creates a file system block-level replication group. The recovery options arrive as JSON
	 * text and are converted in place to BLRRecoveryOptions XML before the POST, so the caller's
	 * request object holds XML afterwards.
	 */
	public boolean createReplicationGroupFsBlr(final SetBlockLevelReplicationRequest replicationGroup) {
		String xml = null;
		try {
			xml = CVCoreUtil.convertJsonToXml(replicationGroup.getBlrRecoveryOpts(), BLRRecoveryOptions.class);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("Error while converting string to XML - blrRecoveryOptions" + e.getMessage());
			throw new ServerException(e);
		}
		replicationGroup.setBlrRecoveryOpts(xml);
		SetBlockLevelReplicationResp resp = serverBroker.getResponse(RequestObject.post("/Replications/Groups", replicationGroup), SetBlockLevelReplicationResp.class);
		// A non-zero error code is thrown with its message, so the method returns true only for
		// error code 0 and false only for a null response.
		if (resp != null && resp.getErrorCode() != 0) {
			throw new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
		}
		return resp != null && resp.getErrorCode() == 0;
	}

	/**
	 * Lists a client's mount points by GET; a ServerException is logged and rethrown wrapped with
	 * its message.
	 */
	public List<MachineBrowseMountPathInfo> getMountPaths(final Integer clientId) {
		String api = "/Client/" + clientId + "/Action/BrowseMountPoints";
		RequestObject reqObj = RequestObject.get(api);
		MachineBrowseMountPointInfoResp response;
		try {
			response = serverBroker.getResponse(reqObj, MachineBrowseMountPointInfoResp.class);
		} catch (ServerException e) {
			logger.error(e.getMessage());
			throw new ServerException(e, e.getMessage(), true);
		}
		return response.getMountPathInfo();
	}

	/**
	 * Maps each operation to the status to store: SUSPEND to paused, STOP to stopped, RESUME and
	 * START both to running, RESYNC to resync, and RESET to failback failed. Any other value
	 * returns null, and a null operation throws NullPointerException because equals is called on
	 * it.
	 */
	private BlockReplicationStatus convertOperationTypeToBlockReplicationStatus(final OperationType operation) {
		BlockReplicationStatus status = null;
		if (operation.equals(OperationType.SUSPEND)) {
			status = BlockReplicationStatus.BLR_PAUSED;
		} else if (operation.equals(OperationType.STOP)) {
			status = BlockReplicationStatus.BLR_STOPPED;
		} else if (operation.equals(OperationType.RESUME)
				|| operation.equals(OperationType.START)) {
			status = BlockReplicationStatus.BLR_RUNNING;
		} else if (operation.equals(OperationType.RESYNC)) {
			status = BlockReplicationStatus.BLR_RESYNC;
		} else if (operation.equals(OperationType.RESET)) {
			status = BlockReplicationStatus.BLR_FAILBACK_FAILED;
		}
		return status;
	}
}
