/*
 * Wraps the server's disaster-recovery (DR) group endpoints and task-creation endpoints, sending
 * every request through the injected ServerBroker and returning its typed response. Group calls
 * cover create, read, update and delete, plus machine lists, job statistics, array replication
 * entities and snap replication status. Reads return an empty list rather than null when nothing
 * comes back. createDRGroupSchedule builds its scheduled task in a fixed order:
 * convertSchedule_ToXmlMessageSubTaskInfo makes the subtask, getReplicationIds collects
 * replication ids (fetching the group again through getDRGroup when the passed one has no VM
 * groups), and the buildDROrchestrationOption overload chain fills the DR option. createVirtualLab
 * builds an immediate VM-management task for a test failover instead.
 */
package telnerex.web.dr;

import telnerex.msgs.web.Api.ArrayReplicationEntitiesResp;
import telnerex.msgs.web.Api.GetSnapDRReplicationReq;
import telnerex.msgs.web.Api.GetSnapDRReplicationResp;
import telnerex.msgs.web.Api.GetVirtualAppResp;
import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.Api.VirtualAppAction;
import telnerex.msgs.web.Api.VirtualAppJobDetailsResp;
import telnerex.msgs.web.Api.VirtualAppReq;
import telnerex.msgs.web.Api.VirtualAppResp;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.CommCellType;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.TaskEntity;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.CvEntities.WorkflowEntity;
import telnerex.msgs.web.Ida.ClientForVApp;
import telnerex.msgs.web.Ida.ClientListForVAppResp;
import telnerex.msgs.web.Ida.GetVMProvLabReq;
import telnerex.msgs.web.Ida.GetVMProvLabResp;
import telnerex.msgs.web.Ida.VMOpReq;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.DRReplicationType;
import telnerex.msgs.web.TMMsg.GetTaskListResp;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.ModifyTaskReq;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.PolicyType;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskFlags;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOpType;
import telnerex.msgs.web.TMMsg.TaskOperationReq;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.VMOperationType;
import telnerex.msgs.web.TMMsg.VMProvisioningOption;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.schedule.ScheduleConverterUtil;
import telnerex.web.schedule.model.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.http.client.utils.URIBuilder;

/**
 * Holds no per-request state of its own; apart from the injected broker, the only field is a
 * static counter shared by every instance.
 */
public class DRGroupService {

	/**
	 * Filled by injection; every public call dereferences it, so an instance built with plain new
	 * and not injected fails on its first request.
	 */
	@Inject
	ServerBroker serverBroker;

	static Integer InitiatedFromMonitor = 0;

	/**
	 * Before posting, stamps one entity type on every selected entity and every client entry:
	 * client-group when the group is flagged as a client group, otherwise plain client. The
	 * request carries the CREATE action.
	 */
	public VirtualAppResp createDRGroup(VirtualApp virtualApp) {
		EntityType entityType;
		if (virtualApp.getIsClientGroup()) {
			entityType = EntityType.CLIENT_GROUP_ENTITY;
		} else {
			entityType = EntityType.CLIENT_ENTITY;
		}
		// Both lists get the same type, so a single group cannot mix client and client-group
		// entries.
		virtualApp.getSelectedEntities().forEach(entity -> {
			entity.set_type_(entityType);
		});
		virtualApp.getClientList().forEach(client -> {
			client.set_type_(entityType);
		});
		VirtualAppReq request = new VirtualAppReq();
		request.setVApp(virtualApp);
		request.setAction(VirtualAppAction.CREATE);
		return serverBroker.getResponse(RequestObject.post("/DRGroups", request), VirtualAppResp.class);
	}

	/**
	 * Fetches one group by id and returns the server's list, or a new empty list when the response
	 * or its list is null. Script passwords are cleared before the list is returned.
	 */
	public List<VirtualApp> getDRGroup(String vAppId) {
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups/" + vAppId);
		GetVirtualAppResp resp = serverBroker.getResponse(RequestObject.get(url.toString()), GetVirtualAppResp.class);
		List<VirtualApp> drGroup;
		if (resp != null && (drGroup = resp.getVApp()) != null) {
			// Strip script credential passwords before handing the group out
			if (!drGroup.isEmpty()) {
				// Only the first group in the list is scrubbed; any further entries keep their
				// credential fields as received.
				drGroup.get(0).getConfig().getVmGroups().forEach(vmGroup -> {
					vmGroup.getVmSequence().forEach(sequence -> {

						// Four credential objects per VM sequence are cleared: UNC credentials and
						// user impersonation of both the post-script and the pre-script. Each must
						// be non-null, as setPasswordstoNull dereferences it.
						setPasswordstoNull(sequence.getPostScript().getUNCCredentials());

						setPasswordstoNull(sequence.getPostScript().getUserImpersonation());

						setPasswordstoNull(sequence.getPreScript().getUNCCredentials());

						setPasswordstoNull(sequence.getPreScript().getUserImpersonation());

					});
				});
			}
			return drGroup;
		} else {
			return new ArrayList<VirtualApp>();
		}
	}

	/**
	 * Same as the two-argument form with advanced set to "false".
	 */
	public List<VirtualApp> getDRGroups(String vAppOperation) {
		return getDRGroups(vAppOperation, "false");
	}

	/**
	 * Both values go into the query string, e.g. ("restore", "true") gives
	 * "/DRGroups?advanced=true&operationType=restore". A null response or list gives an empty
	 * list.
	 */
	public List<VirtualApp> getDRGroups(String vAppOperation, String advanced) {
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups");
		url.addParameter("advanced", advanced);
		url.addParameter("operationType", vAppOperation);
		GetVirtualAppResp resp = serverBroker.getResponse(RequestObject.get(url.toString()), GetVirtualAppResp.class);
		List<VirtualApp> drGroups;
		return (resp != null && (drGroups = resp.getVApp()) != null) ? drGroups : new ArrayList<VirtualApp>();
	}

	/**
	 * The group id in the PUT path is read from the group itself, so its VApp entity must carry
	 * the id of an existing group. The request carries the EDIT action.
	 */
	public VirtualAppResp updateDRGroup(VirtualApp virtualApp) {
		VirtualAppReq request = new VirtualAppReq();
		request.setVApp(virtualApp);
		request.setAction(VirtualAppAction.EDIT);
		return serverBroker.getResponse(
				RequestObject.put("/DRGroups/" + virtualApp.getVAppEntity().getVAppId(), request),
				VirtualAppResp.class);
	}

	/**
	 * Returns the server's response unchanged. No null check is made, so a null result reaches the
	 * caller.
	 */
	public VirtualAppResp deleteDRGroup(String vAppId) {
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups/" + vAppId);
		return serverBroker.getResponse(RequestObject.delete(url.toString()), VirtualAppResp.class);
	}

	/**
	 * Returns an empty list without contacting the server when the entity id or type is null or
	 * empty. The source is passed through unchecked.
	 */
	public List<ClientForVApp> getDRMachinesList(String entityID, String entityType, String vAppSource) {
		if (CVCoreUtil.isNullOrEmpty(entityID) || CVCoreUtil.isNullOrEmpty(entityType)) {
			return new ArrayList<telnerex.msgs.web.Ida.ClientForVApp>();
		}
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups/ClientList");
		url.addParameter("source", vAppSource);
		url.addParameter("entityType", entityType.toString());
		url.addParameter("entityId", entityID.toString());
		ClientListForVAppResp resp = serverBroker.getResponse(RequestObject.get(url.toString()), ClientListForVAppResp.class);
		List<ClientForVApp> machinesList;
		return (resp != null && (machinesList = resp.getClient()) != null) ? machinesList : new ArrayList<ClientForVApp>();
	}

	/**
	 * jobId must be non-null because it is turned into a string for the query.
	 */
	public VirtualAppJobDetailsResp getDRJobDetails(Integer jobId) {
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups/JobStats");
		url.addParameter("jobId", jobId.toString());
		return serverBroker.getResponse(RequestObject.get(url.toString()),
				VirtualAppJobDetailsResp.class);
	}

	/**
	 * Builds a scheduled task whose single subtask comes from the schedule and whose admin options
	 * carry a DR orchestration option for this group, then posts it to /CreateTask. The task is
	 * owned by id 1, named "admin", with task id 0 and sequence 0.
	 */
	public CreateTaskResp createDRGroupSchedule(final Schedule iConvertSched, VirtualApp virtualApp, DROrchestrationType iDROrchestrationType, Locale locale) {


		TaskInfo taskInfo = new TaskInfo();

		final SubTaskInfo nSubTaskInfo = convertSchedule_ToXmlMessageSubTaskInfo(
				iConvertSched,
				virtualApp,
				iConvertSched.getVMOperationType(), locale);

		// Overwrites the operation type copied from the schedule, so the subtask always runs as DR
		// orchestration whatever the schedule says.
		nSubTaskInfo.getSubTask().setOperationType(TaskOperationType.DRORCHESTRATION);

		// Passes no restore option. The overload chain then adds skipDisableNetworkAdapter false,
		// a null replication type and useSelectiveReplication false. getReplicationIds may issue
		// an extra GET first.
		DROrchestrationOption drOrchestrationOption = buildDROrchestrationOption(getReplicationIds(virtualApp), virtualApp.getVAppEntity(), iDROrchestrationType, null);

		// Goes through the admin options that convertSchedule_ToXmlMessageSubTaskInfo created, so
		// the DR option sits beside the VM provisioning option placed there.
		nSubTaskInfo.getOptions().getAdminOpts().setDrOrchestrationOption(drOrchestrationOption);

		List<SubTaskInfo> subTasks = new ArrayList<>();
		subTasks.add(nSubTaskInfo);
		taskInfo.setSubTasks(subTasks);

		Task task = new Task();
		task.setTaskType(TaskType.SCHEDULE);
		task.setOwnerId(1);
		task.setOwnerName("admin");
		task.setSequenceNumber(new Long(0));
		task.setInitiatedFrom(InitFromType.NONE);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		task.setTaskId(0);
		taskInfo.setTask(task);

		// A single association ties the task to the group by id and name, with license consumption
		// flagged.
		GenericEntity association = new GenericEntity();
		association.setType(CommCellType.GALAXY);
		association.setClientSidePackage(true);
		association.setVAppId(virtualApp.getVAppEntity().getVAppId());
		association.setVAppName(virtualApp.getVAppEntity().getVAppName());
		association.setConsumeLicense(true);
		association.setClientSidePackage(true);
		List<GenericEntity> associations = new ArrayList<>();
		associations.add(association);
		
		taskInfo.setAssociations(associations);

		CreateTaskReq req = new CreateTaskReq();
		req.setTaskInfo(taskInfo);

		return serverBroker.getResponse(RequestObject.post("/CreateTask", req), CreateTaskResp.class);
	}

	/**
	 * The DR type is sent as its numeric enum value. Only a null response is replaced by an empty
	 * list; otherwise the response's task list is returned as is.
	 */
	public List<TaskInfo> getDRGroupSchedules(DROrchestrationType drOrchestrationType, String vAppId) {
		URIBuilder url = new URIBuilder();
		url.setPath("/DRGroups/" + vAppId + "/Schedules");
		url.addParameter("drType", String.valueOf(drOrchestrationType.getEnumValue()));
		GetTaskListResp resp = serverBroker.getResponse(RequestObject.get(url.toString()), GetTaskListResp.class);
		return resp == null ? new ArrayList<TaskInfo>() : resp.getTaskDetail();
	}

	/**
	 * Raises ServerException with the server's code and message when the response carries a
	 * non-zero error code. A null response is returned from silently.
	 */
	public void modifySchedule(TaskInfo taskInfo) {
		ModifyTaskReq req = new ModifyTaskReq();
		req.setTaskInfo(taskInfo);

		GenericResp resp = serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req), GenericResp.class);
		if (resp != null && resp.getErrorCode(true) != 0) {
			throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
		}
	}

	/**
	 * Deletes one schedule task through the task-operation endpoint, naming the same id in the
	 * path, the id list and the entity list.
	 */
	public telnerex.msgs.web.TMMsg.GenericResp deleteDRGroupSchedule(String taskId) {
		Integer taskID = null;
		URIBuilder url = new URIBuilder();
		TaskOperationReq req = new TaskOperationReq();
		try {
			// A non-numeric or null id makes Integer.valueOf throw NumberFormatException, so the
			// request goes out with id 0. For example "abc" gives "/Task/0/Operation/" followed by
			// the DELETE enum's string form.
			taskID = Integer.valueOf(taskId);
		} catch (NumberFormatException ex) {
			taskID = 0;
		}
		url.setPath("/Task/" + taskID + "/Operation/" + TaskOpType.DELETE);
		List<Integer> taskIDs = new ArrayList<>();
		taskIDs.add(taskID);

		List<TaskEntity> taskEntities = new ArrayList<>();
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskId(taskID);
		taskEntity.set_type_(EntityType.TASK_ENTITY);

		taskEntities.add(taskEntity);

		req.setOpType(TaskOpType.DELETE);
		req.setTaskIds(taskIDs);
		req.setTaskEntities(taskEntities);
		return serverBroker.getResponse(RequestObject.post(url.toString(), req), telnerex.msgs.web.TMMsg.GenericResp.class);
	}
		
	/**
	 * Builds an immediate VM-management task that powers on a VM for a test failover of the group
	 * and posts it. The purpose reads "Testing failover of group:" plus the name. Only the VMW
	 * vendor also gets the "CreateLab" workflow.
	 */
	public CreateTaskResp createVirtualLab(String vAppId, String vAppName, VSVendor vendor) {
		
		VMProvisioningOption vmProvisioningOption = new VMProvisioningOption();
		vmProvisioningOption.setInvokeWorkflowperJob(true);
		String description = "Testing failover of group:" + vAppName ;
		List<VMOpReq> vmOpReqs = new ArrayList<>();
		VMOpReq vmOpReq = new VMOpReq();
		// Exactly one VM request is sent, with linked cloning from a local template copy turned
		// off.
		vmOpReq.setDoLinkedCloneFromLocalTemplateCopy(false);
		vmOpReq.setPowerOnVM(true);
		vmOpReq.setVendor(vendor);
		vmOpReq.getVmInfo().setPurpose(description);
		vmOpReqs.add(vmOpReq);
		vmProvisioningOption.setVirtualMachineOption(vmOpReqs);
		// The vendor picks the operation: AZURE_V2 gives CREATE_LAB; VMW and every other vendor
		// give LIVE_MOUNT.
		vmProvisioningOption.setOperationType(getOperationTypeForTestFailoverJob(vendor));
	

		VirtualAppEntity vAppEntity = vmProvisioningOption.getVAppEntity();
		// Unlike deleteDRGroupSchedule, a non-numeric or null vAppId is not caught here; the
		// NumberFormatException reaches the caller.
		vAppEntity.setVAppId(Integer.valueOf(vAppId));
		vAppEntity.setVAppName(vAppName);
		if (VSVendor.VMW == vendor) {
			WorkflowEntity workFlowEntity = vmProvisioningOption.getWorkflow();
			workFlowEntity.setWorkflowName("CreateLab");
		}
		
		CreateTaskReq taskReq = new CreateTaskReq();
		TaskInfo info = new TaskInfo();
		Task task = new Task();

		task.setInitiatedFrom(InitFromType.COMMANDLINE);
		task.setTaskType(TaskType.IMMEDIATE);
		
		TaskFlags flags = new TaskFlags();

		// The task is explicitly enabled so the server runs it on creation.
		flags.setDisabled(false);
		task.setTaskFlags(flags);
		info.setTask(task);

		JobOption jobOption = new JobOption();
		jobOption.getAdminOpts().setVmProvisioningOption(vmProvisioningOption);
	
		ArrayList<SubTaskInfo> subtasks = new ArrayList<SubTaskInfo>();
		subtasks.add(new SubTaskInfo());
		SubTask subtask = new SubTask();
		subtask.setOperationType(TaskOperationType.VIRTUAL_MACHINE_MANAGEMENT);
		subtask.setSubTaskType(SubTaskType.ADMIN);

		subtasks.get(0).setSubTask(subtask);
		subtasks.get(0).setOptions(jobOption);

		// Appends to the list the TaskInfo returns and then sets it back, so any associations
		// already in that list are kept.
		List<GenericEntity> associations = info.getAssociations();
		GenericEntity association = new GenericEntity();
		association.setConsumeLicense(true);
		association.setType(CommCellType.GALAXY);
		association.setVAppId(vAppEntity.getVAppId());
		association.setVAppName(vAppEntity.getVAppName());
		association.setClientSidePackage(true);
		associations.add(association);
		info.setAssociations(associations);
		info.setSubTasks(subtasks);
		
		taskReq.setTaskInfo(info);

		return serverBroker.getResponse(RequestObject.post("CreateTask",taskReq),CreateTaskResp.class);	
	}

	/**
	 * Posts an empty request. The vmAllocPolicyId argument is not placed in it, so the result does
	 * not depend on it.
	 */
	public GetVMProvLabResp getVirtualLabs(Integer vmAllocPolicyId) {
		return serverBroker.getResponse(RequestObject.post("/GetVMLabs", new GetVMProvLabReq()), GetVMProvLabResp.class);		       
	}
	
	/**
	 * All three ids must be non-null, as each is turned into a query string value.
	 */
	public ArrayReplicationEntitiesResp getArrayEntities(Integer applicationId, Integer copyId, Integer clientId) {
		
		URIBuilder url = new URIBuilder();
		url.setPath("/Replications/ArrayEntities");
		url.addParameter("applicationId", applicationId.toString());
		url.addParameter("copyId", copyId.toString());
		url.addParameter("clientId", clientId.toString());

		return serverBroker.getResponse(RequestObject.get(url.toString()), ArrayReplicationEntitiesResp.class);
	}

	/**
	 * Turns a UI schedule into a subtask: ScheduleConverterUtil fills the timing pattern, and the
	 * admin options get a VM provisioning option naming this group and the given VM operation.
	 */
	protected SubTaskInfo convertSchedule_ToXmlMessageSubTaskInfo(final Schedule sched, VirtualApp virtualApp, VMOperationType vmOperationType, Locale locale) {
		// The timestamp format depends on the caller's locale, so the generated text differs
		// between locales.
		SimpleDateFormat tsFormatter = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.S", locale);

		ScheduleConverterUtil scheduleConverterUtil = new ScheduleConverterUtil();

		Pattern nPattern = null;
		nPattern = new Pattern();
		scheduleConverterUtil.convertSchedule_ToXmlMessagePattern(sched, nPattern);
		String name = "Admin Console schedule pattern " + tsFormatter.format(new Date());
		// The pattern takes the schedule's name, while the generated timestamp text goes only into
		// its description.
		nPattern.setName(sched.getName());
		nPattern.setDescription(name);
		SubTask nSubTask = new SubTask();
		nSubTask.setOperationType(sched.getOperationType());
		nSubTask.setSubTaskType(sched.getSubTaskType());
		nSubTask.setFlags(sched.getFlags());
		String desc = sched.getName();
		// A null or empty schedule name gives a timestamped default as the subtask name. The
		// pattern name above still takes the raw value.
		if (desc == null || desc.isEmpty()) {
			desc = "Admin Console backup schedule " + tsFormatter.format(new Date());
		}
		nSubTask.setSubTaskName(desc);

		AdminOption nAdminOption = new AdminOption();
		JobOption nJobOption = new JobOption();

		VMProvisioningOption vmProvisioningOption = nAdminOption.getVmProvisioningOption();
		vmProvisioningOption.setVAppEntity(virtualApp.getVAppEntity());
		vmProvisioningOption.setOperationType(vmOperationType);

		nJobOption.setAdminOpts(nAdminOption);

		SubTaskInfo nSubTaskInfo = new SubTaskInfo();

		if (nPattern != null) {
			nSubTaskInfo.setPattern(nPattern);
		}
		nSubTaskInfo.setSubTask(nSubTask);
		nSubTaskInfo.setOptions(nJobOption);

		return nSubTaskInfo;
	}

	/**
	 * The request carries only the group id, posted to the same qcommand endpoint that
	 * modifySchedule uses.
	 */
	public GetSnapDRReplicationResp getSnapDRReplicationStatusDetails(Integer vAppId) {
		GetSnapDRReplicationReq req = new GetSnapDRReplicationReq();
		VirtualAppEntity vAppEntity = new VirtualAppEntity();
		vAppEntity.setVAppId(vAppId);
		req.setVApp(vAppEntity);
	
		return serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req), GetSnapDRReplicationResp.class);
		
	}
	
	/**
	 * Collects the distinct replication ids of every VM sequence in first-seen order. For example,
	 * sequences with ids 5, 7, 5 give [5, 7].
	 */
	protected List<Integer> getReplicationIds(VirtualApp vApp) {
		// When the passed group has no VM groups, it is replaced by the server's copy, fetched by
		// id. If that fetch is empty, the original is kept and the result is an empty list.
		if (vApp.getConfig().getVmGroups().size() == 0) {
			List<VirtualApp> vApps = getDRGroup(vApp.getVAppEntity().getVAppId().toString());
			if (vApps.size() > 0)
				vApp = vApps.get(0);
		}
		List<Integer> repIds = new ArrayList<Integer>();
		vApp.getConfig().getVmGroups().forEach(vmGroup -> {
			vmGroup.getVmSequence().forEach(vmSequence -> {
				Integer repId = vmSequence.getReplicationId();
				// contains compares with equals, so a null id is added at most once, like any
				// other value.
				if (!repIds.contains(repId)) {
					repIds.add(repId);
				}
			});
		});
		return repIds;
	}
	
	/**
	 * Same as the next overload with skipDisableNetworkAdapter false.
	 */
	protected DROrchestrationOption buildDROrchestrationOption(List<Integer> repIds, VirtualAppEntity vAppEntity, DROrchestrationType drOrchestrationType, VirtualServerRestoreOption vsRstOption) {
		return buildDROrchestrationOption(repIds, vAppEntity, drOrchestrationType, vsRstOption, false);
	}

	
     /**
      * Same as the next overload with a null replication type.
      */
     protected DROrchestrationOption buildDROrchestrationOption(List<Integer> repIds, VirtualAppEntity vAppEntity, DROrchestrationType drOrchestrationType, VirtualServerRestoreOption vsRstOption,boolean skipDisableNetworkAdapter) {
    	 
    	 return buildDROrchestrationOption(repIds, vAppEntity, drOrchestrationType, vsRstOption,skipDisableNetworkAdapter,null);
     }
	
	/**
	 * Same as the full overload with useSelectiveReplication false.
	 */
	protected DROrchestrationOption buildDROrchestrationOption(List<Integer> repIds, VirtualAppEntity vAppEntity, DROrchestrationType drOrchestrationType,
			VirtualServerRestoreOption vsRstOption,boolean skipDisableNetworkAdapter,DRReplicationType replicationType) {
		
		return buildDROrchestrationOption(repIds, vAppEntity, drOrchestrationType, vsRstOption, skipDisableNetworkAdapter, replicationType, false);
	}
	
	/**
	 * Fills a new option from the arguments. The monitor flag is always false here, and the id
	 * list is stored as passed, not copied into a new list.
	 */
	protected DROrchestrationOption buildDROrchestrationOption(List<Integer> repIds, VirtualAppEntity vAppEntity, DROrchestrationType drOrchestrationType,
			VirtualServerRestoreOption vsRstOption,boolean skipDisableNetworkAdapter,DRReplicationType replicationType, Boolean useSelectiveReplication) {
		DROrchestrationOption drOrchestrationOption = new DROrchestrationOption();

		
		drOrchestrationOption.setInitiatedfromMonitor(false);

		drOrchestrationOption.setOperationType(drOrchestrationType);

		drOrchestrationOption.getReplicationInfo().setReplicationId(repIds);
		drOrchestrationOption.getReplicationInfo().setReplicationType(replicationType);
		drOrchestrationOption.getReplicationInfo().setUseSelectiveReplication(useSelectiveReplication);

		drOrchestrationOption.setVApp(vAppEntity);

		drOrchestrationOption.setVirtualServerRstOption(vsRstOption);

		drOrchestrationOption.getAdvancedOptions().setSkipDisableNetworkAdapter(skipDisableNetworkAdapter);
		
		return drOrchestrationOption;

		
	}

	/**
	 * Joins month, day, year, hour and minute with no padding or separators. Calendar months start
	 * at 0, and different times can give the same text: month 1 with day 11 and month 11 with day
	 * 1 both start "111".
	 */
	private String getDate() {
		Calendar c = Calendar.getInstance();
		return String.valueOf(c.get(Calendar.MONTH)) + String.valueOf(c.get(Calendar.DATE))
				+ String.valueOf(c.get(Calendar.YEAR)) + String.valueOf(c.get(Calendar.HOUR_OF_DAY))
				+ String.valueOf(c.get(Calendar.MINUTE));

	}
	
	/**
	 * Clears both the password and its confirmation. The argument must be non-null.
	 */
	private void setPasswordstoNull(UserPassword userPassword) {
	
		userPassword.setPassword(null);
		userPassword.setConfirmPassword(null);

	}
	
	/**
	 * Picks the VM operation for a test failover: only AZURE_V2 maps to CREATE_LAB, and every
	 * other vendor, VMW included, maps to LIVE_MOUNT.
	 */
	private VMOperationType getOperationTypeForTestFailoverJob(VSVendor vendor) {
	
		VMOperationType opType;
		switch (vendor) {
			case VMW:
				opType = VMOperationType.LIVE_MOUNT;
				break;
			case AZURE_V2:
				opType = VMOperationType.CREATE_LAB;
				break;
			default:
				opType = VMOperationType.LIVE_MOUNT;
				break;
		}
		return opType;
	}

}
