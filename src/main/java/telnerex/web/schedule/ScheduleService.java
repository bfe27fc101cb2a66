/*
 * Wraps the server's task and schedule REST endpoints for the web layer. Most methods build a
 * request path and, where needed, a TaskInfo-based body, send it through the injected
 * ServerBroker, and either return the typed response or turn a nonzero error code into a
 * ServerException. A schedule policy is read as one TaskInfo whose subtasks are its individual
 * schedules. The edit and rename methods fetch the whole policy, change one subtask in memory, and
 * write the full policy back through modifySchedulePolicy. ScheduleConverterUtil converts between
 * UI schedule models and message patterns, and ClientPropertiesUtil supplies the localized error
 * texts.
 */
package telnerex.web.schedule;

import com.google.gson.JsonObject;

import telnerex.msgs.web.App.GetOnePassMemberServersResponse;
import telnerex.msgs.web.App.ListPropertyLevels;
import telnerex.msgs.web.App.MemberServer;
import telnerex.msgs.web.CvEntities.CommCellType;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.SubtaskEntity;
import telnerex.msgs.web.CvEntities.TaskEntity;
import telnerex.msgs.web.EVGui.DDBEnginesResp;
import telnerex.msgs.web.TMMsg.AdminOption;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.BackupOption;
import telnerex.msgs.web.TMMsg.ContentIndexingOption;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DataBkpOtion;
import telnerex.msgs.web.TMMsg.FreqType;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.msgs.web.TMMsg.GetTaskDetailResp;
import telnerex.msgs.web.TMMsg.GetTaskListResp;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.ModifyTaskReq;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.PolicyType;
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
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CacheService;
import telnerex.web.core.model.UIError;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ResponseHandler;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.forms.WorkflowHandler;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.schedule.model.ScheduleIdentifier;
import telnerex.web.schedule.model.SchedulePolicyData;
import telnerex.web.schedule.model.ScheduleWrapper;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class ScheduleService {

	/**
	 * Carries every HTTP call in this class, both the blocking getResponse and the callback-based
	 * getResponseAsync.
	 */
	@Inject
	ServerBroker serverBroker;

	@Inject
	CacheService cacheService;

	/**
	 * Converts between UI Schedule models and TaskInfo, SubTaskInfo and Pattern messages, and
	 * pulls single TaskInfo or identifier lists out of list responses.
	 */
	@Inject
	ScheduleConverterUtil scUtil;

	/**
	 * Resolves message keys against the "localization.schedule" bundle for the caller's locale,
	 * for the errors and labels thrown or shown by this class.
	 */
	@Inject
	ClientPropertiesUtil clientPropUtil;

	/**
	 * Issues DELETE SchedulePolicy/{taskId}. Only a zero error code counts as success; the
	 * server's code and message are carried into the exception otherwise.
	 */
	public void deleteSchedulePolicy(Integer taskId) throws ServerException {
		StringBuffer sb = new StringBuffer();
		sb.append("SchedulePolicy/").append(taskId);
		RequestObject reqHolder = RequestObject.delete(sb.toString());
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		if (resp.getErrorCode(true) == 0)
			return;
		throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
	}

	/**
	 * Sends HTTP POST to create schedule policy for given client and agent using subclientId.
	 *
	 * @param subclientId
	 * @param taskInfo
	 * @return the create task response
	 * @throws ServerException
	 */
	public CreateTaskResp addSchedulePolicy(Integer subclientId, TaskInfo taskInfo) throws ServerException {
		// A null taskInfo is allowed; the request is then sent with whatever TaskInfo a fresh
		// CreateTaskReq holds, and the subclient id travels only in the query string.
		final CreateTaskReq req = new CreateTaskReq();
		if (taskInfo != null) { req.setTaskInfo(taskInfo); }
		StringBuffer sb = new StringBuffer();
		sb.append("SchedulePolicy?subclientId=").append(subclientId);
		RequestObject reqHolder = RequestObject.post(sb.toString(), req);
		return serverBroker.getResponse(reqHolder, CreateTaskResp.class);
	}

	/**
	 * Sends HTTP PUT to modify schedule policy using taskId.
	 *
	 * @param taskInfo
	 * @throws ServerException
	 */
	public void modifySchedulePolicy(TaskInfo taskInfo) throws ServerException {

		ModifyTaskReq req = new ModifyTaskReq();
		req.setTaskInfo(taskInfo);

		StringBuffer sb = new StringBuffer();
		// The target policy is taken from the TaskInfo itself, so the caller must pass a TaskInfo
		// whose task id is filled in, as the edit and rename methods do after fetching the policy.
		Integer taskId = taskInfo.getTask().getTaskId();
		sb.append("SchedulePolicy/").append(taskId);
		RequestObject reqHolder = RequestObject.put(sb.toString(), req);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);

		// Stricter than the delete methods: a zero code with a non-empty message is still treated
		// as failure and thrown.
		if (resp.getErrorCode(true) == 0 && resp.getErrorMessage().isEmpty())
			return;

		throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
	}

	/**
	 * Modifies a schedule through the qoperation execute command.
	 *
	 * @param taskInfo
	 * @return the task id
	 * @throws ServerException
	 */
	public Integer modifySchedule(TaskInfo taskInfo) throws ServerException {
		ModifyTaskReq req = new ModifyTaskReq();
		req.setTaskInfo(taskInfo);
		// Posts to the qcommand execute path rather than the SchedulePolicy resource; a missing
		// response body becomes a ServerException, otherwise the new or affected task id is
		// returned.
		CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("qcommand/qoperation execute", req), CreateTaskResp.class);
		if (resp == null) throw new ServerException("Modify schedule failed", true);
		return resp.getTaskId();
	}

	/**
	 * Retrieves the Schedule Policy for the given subclientId.
	 *
	 * @param subclientId
	 * @return the schedule policy task info
	 * @throws ServerException
	 */
	public TaskInfo retrieveSchedulePolicyBySubclientId(Integer subclientId) throws ServerException {

		StringBuffer sb = new StringBuffer();
		sb.append("SchedulePolicy?subclientId=").append(subclientId);

		RequestObject reqHolder = RequestObject.get(sb.toString());
		final GetTaskListResp resp = serverBroker.getResponse(reqHolder, GetTaskListResp.class);

		// The same query as retrieveSchedulePoliciesBySubclientId, but here the list is reduced to
		// a single TaskInfo by the converter utility.
		return scUtil.extractTaskInfoFromSchedulePolicy(resp);
	}

	public List<TaskInfo> retrieveSchedulePoliciesBySubclientId(Integer subclientId) throws ServerException {
		StringBuffer sb = new StringBuffer();
		sb.append("SchedulePolicy?subclientId=").append(subclientId);
		RequestObject reqHolder = RequestObject.get(sb.toString());
		final GetTaskListResp resp = serverBroker.getResponse(reqHolder, GetTaskListResp.class);
		// Returns every TaskInfo the server lists for the subclient, without filtering by task
		// type.
		return resp.getTaskDetail();
	}

	/**
	 * Retrieves the Schedule Policy for the given scheduleId.
	 *
	 * @param scheduleId
	 * @return the schedule policy task info
	 * @throws ServerException
	 */
	public TaskInfo retrieveSchedulePolicyByScheduleId(Integer scheduleId) throws ServerException {

		RequestObject requestObject = RequestObject.get("SchedulePolicy/" + scheduleId);
		final GetTaskDetailResp resp = serverBroker.getResponse(requestObject, GetTaskDetailResp.class);

		return resp.getTaskInfo();
	}

	public TaskInfo retrieveSchedulePolicyByPlanId(Integer planId, boolean isLogSchedule, boolean isSecondarySchedule, Locale locale) throws ServerException {
		String entityType = isLogSchedule ? "LogSchedulePolicy" : "SchedulePolicy";
		// Log schedules live under a separate sub-resource of the plan; propertyLevel=30 is passed
		// as the server's detail level for the returned policy.
		RequestObject requestObject = RequestObject.get("V2/Plan/" + planId + "/" + entityType + "?propertyLevel=30");
		final TaskInfo resp = serverBroker.getResponse(requestObject, TaskInfo.class);
		List<SubTaskInfo> subTasks = new ArrayList<>();
		// Rebuilds the subtask list so the caller sees only one kind of schedule. For example, a
		// plan with a BACKUP subtask and an auto-copy AUX_COPY subtask yields just the BACKUP one
		// when isSecondarySchedule is false, and just the AUX_COPY one when it is true.
		for (SubTaskInfo subTaskInfo: resp.getSubTasks()) {
			if (isSecondarySchedule) {
				// secondary schedules keep only automatic aux copy subtasks
				if (subTaskInfo.getSubTask().getOperationType().equals(TaskOperationType.AUX_COPY) && subTaskInfo.getOptions().getBackupOpts().getMediaOpt().getAuxcopyJobOption().getAutoCopy().equals(true))
				{
					// Unnamed automatic aux copy schedules get a localized label so the UI has
					// something to display; named ones keep their own name.
					if ( subTaskInfo.getSubTask().getSubTaskName().isEmpty()) {
						String auxCopyScheduleName = clientPropUtil.localizeWithClientBundle("label.automaticSchedule", "localization.schedule", locale);
						subTaskInfo.getSubTask().setSubTaskName(auxCopyScheduleName);
					}
					subTasks.add(subTaskInfo);}
			}
			else {
				// Primary schedules keep BACKUP and SNAP_TO_TAPE subtasks; every other operation
				// type is dropped.
				if (subTaskInfo.getSubTask().getOperationType() == TaskOperationType.BACKUP || subTaskInfo.getSubTask().getOperationType() == TaskOperationType.SNAP_TO_TAPE) {
					subTasks.add(subTaskInfo);
				}
			}
		}
		// Replaces the list on the response object itself, so the returned TaskInfo no longer
		// holds the filtered-out subtasks.
		resp.setSubTasks(subTasks);
		return resp;
	}

	public List<SchedulePolicyData> getAllSchedulePolicy() throws ServerException {
		RequestObject reqHolder = RequestObject.get("SchedulePolicy");
		final GetTaskListResp resp = serverBroker.getResponse(reqHolder, GetTaskListResp.class);
		List<SchedulePolicyData> schedulePolicyDatas = new ArrayList<>();

		List<TaskInfo> taskDetail = resp.getTaskDetail();
		// Plain schedules share this list with schedule policies; only SCHEDULE_POLICY tasks are
		// converted, so the result may be shorter than the server's list or empty.
		for (TaskInfo taskInfo : taskDetail) {
			if(taskInfo.getTask().getTaskType() == TaskType.SCHEDULE_POLICY) {
				schedulePolicyDatas.add(scUtil.extractScheduleIdentifierListFromSchedulePolicy(taskInfo));
			}
		}

		return schedulePolicyDatas;
	}

	/**
	 * Retrieves the Schedule Policy for the given taskId.
	 *
	 * @param taskId
	 * @return the schedule policy task info
	 * @throws ServerException
	 */
	public TaskInfo retrieveSchedulePolicyByTaskId(Integer taskId) throws ServerException {

		StringBuffer sb = new StringBuffer();
		sb.append("SchedulePolicy/").append(taskId);

		RequestObject reqHolder = RequestObject.get(sb.toString());
		final GetTaskDetailResp resp = serverBroker.getResponse(reqHolder, GetTaskDetailResp.class);

		// Reads the TaskInfo with the false flag, the same way retrieveScheduleByTaskId does,
		// unlike retrieveSchedulePolicyByScheduleId which uses the no-argument getter on the same
		// path.
		return resp.getTaskInfo(false);
	}

	public TaskInfo retrieveScheduleByTaskId(Integer taskId) throws ServerException {

		StringBuffer sb = new StringBuffer();
		// Same lookup as retrieveSchedulePolicyByTaskId but against the Schedules resource, for
		// tasks that are standalone schedules rather than policies.
		sb.append("Schedules/").append(taskId);

		RequestObject reqHolder = RequestObject.get(sb.toString());
		final GetTaskDetailResp resp = serverBroker.getResponse(reqHolder, GetTaskDetailResp.class);

		return resp.getTaskInfo(false);
	}

	public TaskInfo retrieveScheduleByStoragePolicyId(Integer storagepolicyId) throws ServerException {
		StringBuffer sb = new StringBuffer();
		// admin=1 is added to the query along with the storage policy filter.
		sb.append("Schedules?storagepolicyId=").append(storagepolicyId).append("&admin=1");
		RequestObject reqHolder = RequestObject.get(sb.toString());
		GetTaskListResp resp = serverBroker.getResponse(reqHolder, GetTaskListResp.class);
		List<TaskInfo> taskInfos = resp.getTaskDetail();
		if(!taskInfos.isEmpty()) {
			// Returns the first non-policy task whose first subtask is an AUX_COPY operation;
			// later subtasks of a task are not inspected, and null means no such schedule exists.
			for (TaskInfo taskInfo : taskInfos) {
				Task task = taskInfo.getTask();
				if(task.getTaskType() != TaskType.SCHEDULE_POLICY) {
					if(taskInfo.getSubTasks().get(0).getSubTask().getOperationType() == TaskOperationType.AUX_COPY) {
						return taskInfo;
					}
				}
			}
		}
		return null;
	}

	public TaskInfo retrieveScheduleByVaultTrackingPolicyId(Integer vaultTrackingPolicyID) throws ServerException {
		StringBuffer sb = new StringBuffer();
		sb.append("Schedules?trackingPolicyId=").append(vaultTrackingPolicyID).append("&admin=1");
		RequestObject reqHolder = RequestObject.get(sb.toString());
		GetTaskListResp resp = serverBroker.getResponse(reqHolder, GetTaskListResp.class);
		// Tracking-policy schedules are reduced to one TaskInfo by the same converter used for
		// storage policy lookups.
		return scUtil.extractTaskInfoFromStoragePolicy(resp);
	}

	/**
	 * Builds the single subtask for a workflow schedule: the Schedule's timing becomes the
	 * Pattern, the subtask is typed ADMIN with the schedule's operation type and flags, and the
	 * workflow inputs ride in the job options as the given string.
	 */
	protected SubTaskInfo createWorkflowSubTaskInfo(final Schedule sched, String workflowInputs) {
		Pattern nPattern = null;
		nPattern = new Pattern();
		scUtil.convertSchedule_ToXmlMessagePattern(sched, nPattern);
		// The recurrence factor is forced to 1 whatever the converter produced, so every
		// occurrence of the pattern fires.
		nPattern.setFreq_recurrence_factor(1);
		nPattern.setName(sched.getName());

		SubTask nSubTask = new SubTask();
		nSubTask.setOperationType(sched.getOperationType());
		nSubTask.setSubTaskType(SubTaskType.ADMIN);
		nSubTask.setFlags(sched.getFlags());
		String desc = sched.getName();
		nSubTask.setSubTaskName(desc);

		BackupOption bkpOpts = new BackupOption();
		// Fills fixed backup defaults (incremental level, auto copy off) and turns subclient-based
		// analytics off in the admin options for the job.
		bkpOpts.setBackupLevel(BackupLevel.INCREMENTAL);

		bkpOpts.setDataOpt(new DataBkpOtion().setAutoCopy(false));

		AdminOption nAdminOption = new AdminOption();
		JobOption nJobOption = new JobOption();

		RestoreOption restoreOpts = new RestoreOption();
		restoreOpts.setVirtualServerRstOption(new VirtualServerRestoreOption().setIsBlockLevelReplication(false));

		nJobOption.setBackupOpts(bkpOpts);

		ContentIndexingOption contentIndexingOptions = new ContentIndexingOption();
		contentIndexingOptions.setSubClientBasedAnalytics(false);
		nAdminOption.setContentIndexingOption(contentIndexingOptions);
		nJobOption.setAdminOpts(nAdminOption);

		SubTaskInfo nSubTaskInfo = new SubTaskInfo();

		if (nPattern != null) {
			nSubTaskInfo.setPattern(nPattern);
		}

		nJobOption.setWorkflowJobOptions(workflowInputs);

		nSubTaskInfo.setSubTask(nSubTask);
		nSubTaskInfo.setOptions(nJobOption);

		return nSubTaskInfo;
	}

	public CreateTaskResp createWorkflowSchedule(Schedule schedule, String workflowName, Integer workflowId, JsonObject workflowInputs) {
		final TaskInfo taskInfo = new TaskInfo();
		// The JSON inputs are first turned into the workflow input XML string that
		// createWorkflowSubTaskInfo stores in the job options.
		SubTaskInfo subTaskInfo = createWorkflowSubTaskInfo(schedule, WorkflowHandler.buildInputXMLForWorkflow(workflowInputs));
		List<SubTaskInfo> subTasks = new ArrayList<>();
		subTasks.add(subTaskInfo);
		taskInfo.setSubTasks(subTasks);
		Task task = new Task();
		// The task is a plain SCHEDULE initiated from the GUI under a data-protection policy type,
		// and it is tied to the workflow only through the one association carrying its id and
		// name.
		task.setTaskType(TaskType.SCHEDULE);
		task.setInitiatedFrom(InitFromType.GUI);
		task.setPolicyType(PolicyType.DATA_PROTECTION);
		taskInfo.setTask(task);
		GenericEntity association = new GenericEntity();
		association.setWorkflowId(workflowId);
		association.setWorkflowName(workflowName);
		List<GenericEntity> associations = new ArrayList<>();
		associations.add(association);
		taskInfo.setAssociations(associations);
		final CreateTaskReq req = new CreateTaskReq();
		req.setTaskInfo(taskInfo);
		return serverBroker.getResponse(RequestObject.post("/CreateTask", req), CreateTaskResp.class);
	}

	public ScheduleIdentifier createAuxcopySchedule(Integer storagePolicyId, String storagePolicyName, SubTaskInfo auxcopySchedule, boolean isLog, Locale locale) throws ServerException {
		final CreateTaskReq req = new CreateTaskReq();
		// Fills the TaskInfo already owned by the request instead of building a new one, so the
		// association and subtask lists changed below are the ones that get posted.
		final TaskInfo auxSchedule = req.getTaskInfo();
		auxSchedule.getTask().setPolicyType(PolicyType.AUX_COPY);
		// Task flags are cleared so the request sends none.
		auxSchedule.getTask().setTaskFlags(null);
		auxSchedule.getTask().setTaskType(TaskType.SCHEDULE);
		final List<GenericEntity> associations = auxSchedule.getAssociations();
		final GenericEntity associate = new GenericEntity();
		associate.setType(CommCellType.GALAXY);
		associate.setStoragePolicyId(storagePolicyId);
		associate.setStoragePolicyName(storagePolicyName);
		// Marks the storage policy association as a client-side package and as consuming a
		// license.
		associate.setClientSidePackage(true);
		associate.setConsumeLicense(true);
		associations.add(associate);
		final List<SubTaskInfo> subTasks = auxSchedule.getSubTasks();
		// The subtask name is the storage policy name plus a suffix: for policy "SP1" this gives
		// "SP1 aux copy", or "SP1log aux copy" when isLog is true, since that suffix has no
		// leading space.
		String subtaskName = storagePolicyName;
		if(isLog) {
			subtaskName = subtaskName + "log aux copy";
		}
		else
			subtaskName = subtaskName + " aux copy";

		// Renames the caller's SubTaskInfo in place, so the caller's object carries the generated
		// name after this returns.
		auxcopySchedule.getSubTask().setSubTaskName(subtaskName);

		subTasks.add(auxcopySchedule);
		final CreateTaskResp response = serverBroker.getResponse(RequestObject.post("CreateTask", req), CreateTaskResp.class);
		final Integer taskId = response.getTaskId();
		// Only the task id comes from the server; the name, pattern description and subtask id are
		// read back from the subtask object that was sent.
		return new ScheduleIdentifier.Builder().withFromPolicy(true).withTaskId(taskId).withName(auxcopySchedule.getSubTask().getSubTaskName()).withDescription(auxcopySchedule.getPattern().getDescription()).withSubtaskId(auxcopySchedule.getSubTask().getSubTaskId()).build();
	}

	public List<TaskInfo> loadSchedulesAndSchedulePolicies() {

		GetTaskListResp taskListResp = null;

		// getAssociatedObjectCount=true asks the server to include, with each schedule and
		// schedule policy, the count of its associated objects.
		RequestObject requestObject = RequestObject.get("/Schedules?getAssociatedObjectCount=true");

		taskListResp = serverBroker.getResponse(requestObject, GetTaskListResp.class);

		if(taskListResp != null) {
			List<TaskInfo> taskInfos = taskListResp.getTaskDetail();
			// An empty list from the server yields a fresh empty list rather than the response's
			// own list.
			if(!(taskInfos.isEmpty())) {
				// Tasks with a null or empty subtask list are removed in place, so only tasks that
				// actually hold schedules are returned.
				taskInfos.removeIf(taskInfo -> (taskInfo.getSubTasks(false) == null || taskInfo.getSubTasks().isEmpty()));
				return taskInfos;
			}
			else
				return new ArrayList<>();
		}
		else
			throw new ServerException("No response received");
	}

	public TaskInfo loadAssociatedSchedules(Integer taskId) {
		GetTaskDetailResp taskDetailListResp = null;

		RequestObject requestObject = RequestObject.get("/SchedulePolicy/" + taskId);

		taskDetailListResp = serverBroker.getResponse(requestObject, GetTaskDetailResp.class);

		// A missing response body is treated as a failure; otherwise the policy's TaskInfo with
		// all its associated subtasks is returned.
		if(taskDetailListResp != null)
			return taskDetailListResp.getTaskInfo();
		else
			throw new ServerException("No response received");
	}

	public void deleteAssociatedSchedule(Integer taskId, Integer subTaskId) {
		StringBuffer sb = new StringBuffer();
		// Deletes one schedule (subtask) inside a policy by its own path, leaving the policy and
		// its other schedules in place.
		sb.append("SchedulePolicy/" + taskId + "/schedule/" + subTaskId);
		RequestObject reqHolder = RequestObject.delete(sb.toString());
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		if (resp.getErrorCode(true) == 0)
			return;
		throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
	}

	public CreateTaskResp addNewSchedulePolicy(TaskInfo taskInfo, Locale locale) {
		final CreateTaskReq req = new CreateTaskReq();
		req.setTaskInfo(taskInfo);
		List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
		// For every repeating pattern the recurrence factor is overwritten with 1; one-time
		// patterns keep the value they came with. A weekly pattern sent with factor 3 is therefore
		// created with factor 1.
		for(SubTaskInfo subTask : subTasks) {
			if(subTask.getPattern().getFreq_type() != FreqType.One_Time) {
				subTask.getPattern().setFreq_recurrence_factor(1);
			}
		}
		RequestObject reqHolder = RequestObject.post("/SchedulePolicy", req);

		// Passes a UIError whose getErrorMessage returns its own errorMessage field as the error
		// holder for this call.
		CreateTaskResp resp = serverBroker.getResponse(reqHolder, CreateTaskResp.class, new UIError() {

			@Override
			public String getErrorMessage() {
				return this.errorMessage;
			}
		});
		// Success is judged by the presence of a task id rather than by an error code; a missing
		// id is reported with a localized message instead of the server's.
		if(resp.getTaskId(false) == null) {
			String errorMessage = clientPropUtil.localizeWithClientBundle("error.createSchedulePolicy", "localization.schedule", locale);
			throw new ServerException(errorMessage);
		}
		return resp;
	}

	public void updateSchedulePolicyStatus(Integer taskId, String opType) {
		TaskOperationReq request = new TaskOperationReq();
		// opType must match a TaskOpType constant name exactly; any other string makes valueOf
		// throw IllegalArgumentException before any request is sent.
		request.setOpType(TaskOpType.valueOf(opType));
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskId(taskId);
		taskEntity.set_type_(EntityType.TASK_ENTITY);
		// The task id is sent twice, as a typed TaskEntity and in the plain id list, within one
		// TaskOperation request.
		request.getTaskEntities().add(taskEntity);
		request.getTaskIds().add(taskId);
		RequestObject reqHolder = RequestObject.post("/TaskOperation", request);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		// A null response passes silently; only a present response with a nonzero code raises the
		// error.
		if(resp != null && resp.getErrorCode(true) != 0) {
			throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
		}
	}

	public void saveAssociations(TaskInfo taskInfo, Locale locale) {
		// MODIFY_GUI is set on the caller's TaskInfo before the PUT, so the object stays marked
		// after the call.
		taskInfo.setTaskOperation(TModifyOperationType.MODIFY_GUI);
		ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
		modifyTaskReq.setTaskInfo(taskInfo);

		RequestObject reqHolder = RequestObject.put("/Task", modifyTaskReq);

		GenericResp resp = null;

		resp = serverBroker.getResponse(reqHolder, GenericResp.class);

		// Any nonzero code is reported with a localized generic message; the server's own text is
		// not passed on.
		if(resp.getErrorCode() != 0) {
			String errorMessage = clientPropUtil.localizeWithClientBundle("error.saveAssociationsFailed", "localization.schedule", locale);
			throw new ServerException(errorMessage);
		}
	}

	public void saveSubClientAssociations(List<TaskInfo> taskInfo, Locale locale) {

		// The latch starts at one count per task and every callback, success or failure, counts it
		// down once, so await returns only after all replies have arrived. With an empty list the
		// count is zero and await returns at once.
		CountDownLatch asyncSchedulePolicyLatch = new CountDownLatch(taskInfo.size());
		AtomicReference<String> asyncSaveError = new AtomicReference<>();
		for(int i = 0; i < taskInfo.size(); i++) {

			TaskInfo taskDetail = taskInfo.get(i);

			// Each task is sent as its own PUT with MODIFY, unlike saveAssociations which uses
			// MODIFY_GUI for a single task.
			taskDetail.setTaskOperation(TModifyOperationType.MODIFY);

			ModifyTaskReq modifyTaskReq = new ModifyTaskReq();
			modifyTaskReq.setTaskInfo(taskDetail);

			RequestObject reqHolder = RequestObject.put("/Task", modifyTaskReq);

			serverBroker.getResponseAsync(reqHolder, GenericResp.class, new ResponseHandler.DefaultResponseHandler<GenericResp>() {
				public void handleException(Exception e) {
					String errorMessage = clientPropUtil.localizeWithClientBundle("error.saveAssociationsFailed", "localization.schedule", locale);
					// Only the first failure's message is kept; later failures leave the stored
					// message unchanged.
					asyncSaveError.compareAndSet(null, errorMessage);
					// The countdown has to come before the throw; otherwise a failed request would
					// leave the waiting thread blocked on the latch.
					asyncSchedulePolicyLatch.countDown();
					throw new ServerException(errorMessage);
				}
				@Override
				public void handleResponse(GenericResp response) {
					asyncSchedulePolicyLatch.countDown();
				}
			});
		}
		try {
			asyncSchedulePolicyLatch.await();
		}
		catch (InterruptedException e) {
			// Restores the interrupt flag before reporting the failure, so callers further up can
			// still see that the thread was interrupted.
			Thread.currentThread().interrupt();
			throw new ServerException(clientPropUtil.localizeWithClientBundle("error.saveAssociationsFailed", "localization.schedule", locale));
		}
		// Failures are raised only after all requests have finished, so some tasks may already
		// have been saved when the exception reaches the caller.
		if (asyncSaveError.get() != null) {
			throw new ServerException(asyncSaveError.get());
		}
	}

	public DDBEnginesResp loadDDBEngines(Integer storagePolicyId, Integer storagePolicyCopyId) {
		DDBEnginesResp resp = null;
		RequestObject requestObject;
		try {
			// The property level is taken from the BasicProperties enum value rather than written
			// as a literal number.
			requestObject = RequestObject.get("/DeduplicationEngines?StoragePolicyId=" + storagePolicyId + "&StoragePolicyCopyId=" + storagePolicyCopyId +  "&propertyLevel=" + ListPropertyLevels.BasicProperties.getEnumValue());

			resp = serverBroker.getResponse(requestObject, DDBEnginesResp.class);
		}
		catch(Exception ex) {
			// Any failure during the call, including a ServerException from the broker, is
			// rewrapped into a new ServerException carrying only the original message.
			throw new ServerException(ex.getMessage());
		}
		if(resp != null)
			return resp;
		else {
			throw new ServerException("No response received");
		}
	}

	public void renameSchedulePolicy(Integer schedulePolicyId, String schedulePolicyName, Locale locale) {

		ModifyTaskReq modifyTaskReq = new ModifyTaskReq();

		// The request carries only the task id and new name in the TaskInfo that ModifyTaskReq
		// already holds.
		modifyTaskReq.getTaskInfo().getTask().setTaskId(schedulePolicyId);
		modifyTaskReq.getTaskInfo().getTask().setTaskName(schedulePolicyName);

		RequestObject reqHolder = RequestObject.put("/Task", modifyTaskReq);

		GenericResp resp = null;

		resp = serverBroker.getResponse(reqHolder, GenericResp.class);

		if(resp.getErrorCode() != 0) {
			String errorMessage = resp.getErrorMessage();
			// The server's message is preferred; the localized rename-failure text is used only
			// when the server sends an empty one.
			if(errorMessage.isEmpty())
				errorMessage = clientPropUtil.localizeWithClientBundle("error.renameSchedulePolicyFailed", "localization.schedule", locale);
			throw new ServerException(errorMessage);
		}
	}

	public List<String> runSchedule(Integer subTaskId, String subTaskName, Integer taskId, String taskName) {
		final TaskOperationReq op = new TaskOperationReq();
		op.setOpType(TaskOpType.RUN);
		SubtaskEntity sbEntity = new SubtaskEntity();
		sbEntity.setSubtaskId(subTaskId);
		sbEntity.setSubtaskName(subTaskName);
		sbEntity.setTaskId(taskId);
		sbEntity.setTaskName(taskName);
		// Runs a single schedule: the task id goes in the id list and the subtask, with both ids
		// and names, goes in the subtask entity list.
		op.getTaskIds().add(taskId);
		op.getSubtaskEntity().add(sbEntity);
		final CreateTaskResp resp = serverBroker.getResponse(RequestObject.post("/TaskOperation", op), CreateTaskResp.class);
		List<String> jobIdList = null;
		// Callers get null rather than an empty list when the server reports no job ids.
		if (resp.getJobIds().size() >= 1)
				jobIdList = resp.getJobIds();
		return jobIdList;

	}

	public void performMultipleOperations(List<Integer> taskIds, String opType) {
		TaskOperationReq request = new TaskOperationReq();
		request.setOpType(TaskOpType.valueOf(opType));
		// All ids go into one TaskOperation request, each as both a TaskEntity and a plain id; an
		// empty list still sends a request with no entities.
		for(int i=0; i<taskIds.size(); i++) {
			TaskEntity taskEntity = new TaskEntity();
			taskEntity.setTaskId(taskIds.get(i));
			taskEntity.set_type_(EntityType.TASK_ENTITY);
			request.getTaskEntities().add(taskEntity);
			request.getTaskIds().add(taskIds.get(i));

		}
		RequestObject reqHolder = RequestObject.post("/TaskOperation", request);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		if(resp != null && resp.getErrorCode(true) != 0) {
			throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
		}

	}

	public TaskInfo loadScheduleDetails(Integer taskId, Integer subTaskId) {
		TaskInfo taskInfo = loadAssociatedSchedules(taskId);
		// Keeps only the subtasks whose id matches subTaskId at either the outer or the nested
		// subtask level, so the returned policy carries just the requested schedule, or none.
		taskInfo.getSubTasks().removeIf(sti -> !(sti.getSubTask().getSubTaskId().equals(subTaskId) || sti.getSubTask().getSubTask().getSubtaskId().equals(subTaskId)));
		return taskInfo;
	}

	public void editAssociatedSchedule(Integer taskId, Integer subTaskId, String scheduleOptions, Locale locale) {
		// scheduleOptions is a JSON string that is parsed into a ScheduleWrapper holding the
		// pattern and the job options.
		ScheduleWrapper scheduleWrapperObj = (ScheduleWrapper)CVCoreUtil.getRespObjectFromJson(ScheduleWrapper.class, scheduleOptions);
		TaskInfo schedulePolicyInfo = retrieveSchedulePolicyByTaskId(taskId);
		String localizationFile = "localization.schedule";
		if(schedulePolicyInfo != null ) {
			// The new subtask is built entirely from the submitted pattern and options; nothing
			// from the existing subtask is carried over except its id.
			SubTaskInfo subTaskInfo = scUtil.convertSchedule_ToXmlMessageSubTaskInfo(scheduleWrapperObj.getSchedulePattern(), false, locale, false);
			String subTaskName = subTaskInfo.getSubTask().getSubTaskName();
			subTaskInfo.setOptions(scheduleWrapperObj.getOptions());
			// A repeating pattern that arrives with recurrence factor 0 is raised to 1; one-time
			// patterns and non-zero factors are left as given.
			if(subTaskInfo.getPattern().getFreq_type() != FreqType.One_Time && subTaskInfo.getPattern().getFreq_recurrence_factor() == 0)
				subTaskInfo.getPattern().setFreq_recurrence_factor(1);
			subTaskInfo.getPattern().setDescription(scUtil.getDisplayString(subTaskInfo.getPattern()));
			subTaskInfo.setSubTaskOperation(TModifyOperationType.MODIFY);
			// The id and name are written at both subtask levels so the nested subtask matches the
			// outer one that the server is told to modify.
			subTaskInfo.getSubTask().setSubTaskId(subTaskId);
			subTaskInfo.getSubTask().getSubTask().setSubtaskId(subTaskId);
			subTaskInfo.getSubTask().getSubTask().setSubtaskName(subTaskName);
			List<SubTaskInfo> subTasks = schedulePolicyInfo.getSubTasks();
			//remove subtask to be edited from subtask info.
			subTasks.removeIf(p -> p.getSubTask().getSubTaskId().equals(subTaskId));
			// An empty name skips the duplicate check, so several unnamed schedules can coexist in
			// one policy.
			if(!subTaskName.isEmpty() && hasDuplicateSubTaskName(subTasks, subTaskName)) {
				String errorMessage = clientPropUtil.localizeWithClientBundle("error.duplicateScheduleName", "localization.schedule", locale);
				throw new ServerException(errorMessage);
			}
			//add the modified schedule as new subtask in schedule policy info
			schedulePolicyInfo.getSubTasks().add(subTaskInfo);
			// The whole policy, with the edited subtask appended at the end of its list, is
			// written back in one PUT.
			modifySchedulePolicy(schedulePolicyInfo);
		}
		else {
			String errorMessage =  clientPropUtil.localizeWithClientBundle("label.noSchedulePoliciesFound", "localization.schedule", locale);
			throw new ServerException(errorMessage);
		}
	}

	private boolean hasDuplicateSubTaskName(List<SubTaskInfo> subTasks, String subTaskName) {
		// Names are compared case-sensitively and exactly; returns false for an empty list.
		return subTasks.stream().anyMatch(p -> p.getSubTask().getSubTaskName().equals(subTaskName));
	}

	public void renameSchedule(Integer taskId, Integer subTaskId, String subTaskName, Locale locale) {
		String localizationFile = "localization.schedule";
		TaskInfo taskInfo = retrieveSchedulePolicyByTaskId(taskId);
		// When the policy lookup returns null the method returns without changes and without
		// raising an error.
		if(taskInfo != null) {
			List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
			Optional<SubTaskInfo> subTaskCollector = subTasks.stream().filter(p -> p.getSubTask().getSubTaskId().equals(subTaskId)).findAny();
			if(!subTaskCollector.isPresent()) {
				String errorMessage = clientPropUtil.localizeWithClientBundle("error.noScheduleFound", "localization.schedule", locale);
				throw new ServerException(errorMessage);
			}
			if(hasDuplicateSubTaskName(subTasks, subTaskName)) {
				String errorMessage = clientPropUtil.localizeWithClientBundle("error.duplicateScheduleName", "localization.schedule", locale);
				throw new ServerException(errorMessage);
			}
			// Only the name changes, set at both the outer and nested subtask levels, before the
			// whole policy is written back with modifySchedulePolicy.
			subTaskCollector.get().getSubTask().setSubTaskName(subTaskName);
			subTaskCollector.get().getSubTask().getSubTask().setSubtaskName(subTaskName);
			modifySchedulePolicy(taskInfo);
		}
	}

	public List<MemberServer> getMemberServers() {
		String api = "/Client/MemberServers";
		GetOnePassMemberServersResponse resp = serverBroker.getResponse(RequestObject.get(api), GetOnePassMemberServersResponse.class);
		return resp.getMemberServers();
	}

	public void deleteSchedule(Integer taskId) {
		TaskOperationReq operation = new TaskOperationReq();
		// Deletes the task as a whole through a DELETE TaskOperation, unlike
		// deleteAssociatedSchedule which removes only one schedule from a policy.
		operation.getTaskIds().add(taskId);
		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskId(taskId);
		operation.getTaskEntities().add(taskEntity);
		operation.setOpType(TaskOpType.DELETE);
		RequestObject reqHolder = RequestObject.post("/TaskOperation",operation);
		GenericResp resp = serverBroker.getResponse(reqHolder, GenericResp.class);
		// Only a zero error code counts as success; anything else is thrown with the server's code
		// and message.
		if (resp.getErrorCode(true) == 0) {
			return;
		}
		throw new ServerException(resp.getErrorCode(true), resp.getErrorMessage(), true);
	}

}
