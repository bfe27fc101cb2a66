/*
 * Handles web requests for schedules and schedule policies. Each annotated handler reads form
 * parameters or JSON, and most pass the work straight to ScheduleService. The subtask-level
 * handlers follow one pattern: load the policy's TaskInfo, find the subtask whose id matches,
 * change the subtask list, then save the whole policy back. Schedules sent as flat form parameters
 * are built by populateScheduleFromUrlParams, which depends on the injected RequestUtil, and
 * ScheduleConverterUtil then turns them into SubTaskInfo messages. AddSchedule reloads the saved
 * policy so it can return the subtask name and id that the server assigned.
 */
package telnerex.web.schedule;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.MemberServer;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.EVGui.DDBEnginesResp;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.FreqType;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskFlags;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.web.common.EnumLabelValuePair;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.RequestUtil;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.ServerException;
import telnerex.web.forms.WorkflowHandler;
import telnerex.web.schedule.model.RepeatException;
import telnerex.web.schedule.model.RepeatSetting;
import telnerex.web.schedule.model.Schedule;
import telnerex.web.schedule.model.ScheduleFreqType;
import telnerex.web.schedule.model.ScheduleIdentifier;
import telnerex.web.schedule.model.SchedulePolicyData;
import telnerex.web.schedule.model.SchedulePolicyInfo;
import telnerex.web.schedule.model.ScheduleWrapper;
import telnerex.web.storage.StorageService;
import telnerex.web.util.CVUtilImpl;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request fields; the injected collaborators and the two static fields are shared by
 * every handler call.
 */
@MultiRequestHandler
public class ScheduleController {
	
	private static Logger logger = LoggerFactory.getLogger(ScheduleController.class);
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H:mm:ss.S");
	@Inject
	private ScheduleService scheduleService;

	/**
	 * Converts between the Schedule model built from request data and the SubTaskInfo messages
	 * that the schedule service stores.
	 */
	@Inject
	ScheduleConverterUtil scUtil;
	
	/**
	 * Reads the current request's parameters; populateScheduleFromUrlParams looks it up itself
	 * when injection has not set it.
	 */
	@Inject
	RequestUtil reqUtil;
	
	@Inject
	CVUtilImpl cvUtil;

	@Inject
	private StorageService storageService;

	/*
	 *  Logic for adding  schedule
	 *  	
	 *  	Following parameters are used to decide the different use cases
	 *  	
	 *  	taskId
	 *  		If caller provided taskId then we will add the new  schedule to that schedule policy
	 *  		If caller provided subclient but NOT taskId then
	 *  			then we will check if a policy is associated to the subclient specified. If there is one
	 *  					we will add the schedule to that policy, otherwise create a new one.
	 *  			
	 *  	subclientId
	 *  		caller needs to provide this so that we can associate this with the new policy.
	 *  
	 */
	@RequestHandlerMethod(url = "AddSchedule.do", requestMethod = RequestMethod.POST)
	@RespBody
    public ScheduleIdentifier  addSchedule(@ReqParam(required=false) Integer taskId,
    		@ReqParam(required=false) Integer subclientId, HttpServletRequest req) {
		// At least one identifier is required, because without either there is no policy to add to
		// and no subclient to tie a new policy to.
		if (taskId == null && subclientId == null) {
			throw new ServerException("Either a taskId or a subclientId must be provided to add a schedule");
		} 
		// With no taskId, the subclient's existing policy is reused when the service returns one
		// with a nonzero task id; a task id of 0 counts as no policy.
		if (taskId == null) {
			logger.debug("Checking for existing  schedule policy: subclientId={}", subclientId);
			TaskInfo taskInfo;
			// A ServerException from the lookup is swallowed, so control falls through with taskId
			// still null and a new policy is created for the subclient.
			try {
				taskInfo = scheduleService.retrieveSchedulePolicyBySubclientId(subclientId);
				if (taskInfo != null && taskInfo.getTask().getTaskId() != 0) {
					taskId = taskInfo.getTask().getTaskId();
					logger.debug("Adding  schedule to existing policy: taskId={}", taskId);
					return addScheduleToExistingPolicy(taskInfo, req.getLocale());
				}
			} catch (ServerException e) {
				// ignored: a new policy is created for the subclient below
			}
		}
		// This branch is reached only when the caller supplied taskId, because a successful
		// subclient lookup has already returned above.
		if (taskId != null) {
			logger.debug("Adding  schedule to existing policy: taskId={}", taskId);
			return addScheduleToExistingPolicy(taskId, req.getLocale());
		} else {
			logger.debug("Adding  schedule to new policy: subclientId={}", subclientId);
			return addScheduleToNewPolicy(subclientId, req.getLocale());
		}
	}
	/**
	 * Loads the policy by id and hands it to the TaskInfo overload, which does the actual add.
	 */
	private ScheduleIdentifier addScheduleToExistingPolicy(Integer taskId, Locale locale) {
		logger.debug("Adding  schedule: taskId={}", taskId);
		TaskInfo taskInfo  = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
		
		return addScheduleToExistingPolicy(taskInfo, locale);
	}
	/**
	 * Appends a subtask built from the request to the loaded policy, saves the whole policy, then
	 * reloads it. The new subtask is found by comparing the reloaded subtasks with the local list,
	 * so the returned identifier carries the server's subtask id and name.
	 */
	private ScheduleIdentifier addScheduleToExistingPolicy(TaskInfo taskInfo, Locale locale) {
		Integer taskId = taskInfo.getTask().getTaskId();
		logger.debug("Adding  schedule: taskId={}", taskId);
		
		Schedule sched = createScheduleFromUrlParams();
		SubTaskInfo newStInfo = scUtil.convertSchedule_ToXmlMessageSubTaskInfo(sched, false, locale);
		// This mutates the loaded TaskInfo, so taskInfo (now holding the appended subtask as sent)
		// becomes the baseline that findNewSubTaskInfo compares the stored list against.
		taskInfo.getSubTasks().add(newStInfo);
		scheduleService.modifySchedulePolicy(taskInfo);
		clearCachedScheduleData();
		logger.debug("Add  schedule request successful - taskId={}", taskId);
		
		//fetch the new subtask from the stored policy
		TaskInfo newTaskInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId); 
		// Must run after the save and the reload; the local subtask has no server-assigned subtask
		// id to report.
		SubTaskInfo newSched = findNewSubTaskInfo(taskInfo, newTaskInfo);
		return new ScheduleIdentifier.Builder()
			.withFromPolicy(true)
			.withTaskId(taskId)
			.withName(newSched.getSubTask().getSubTaskName())
			.withDescription(newSched.getPattern().getDescription())
			.withSubtaskId(newSched.getSubTask().getSubTaskId())
			.withTaskType(taskInfo.getTask().getTaskType())
			.build();
	}
	/**
	 * Returns the first subtask in the reloaded policy that equals no subtask in the old list. For
	 * example, if the old list holds A and B and the reloaded one holds A, B and C, C is returned.
	 * The cast to Object does not change dispatch, so SubTaskInfo's own equals decides a match. It
	 * throws if every reloaded subtask has a match.
	 */
	private SubTaskInfo findNewSubTaskInfo(TaskInfo oldTaskInfo,TaskInfo newTaskInfo) {
		for (SubTaskInfo newSubTaskInfo : newTaskInfo.getSubTasks()) {
			boolean match = false;
			for (SubTaskInfo oldSubTaskInfo : oldTaskInfo.getSubTasks()) {
				if (((Object) oldSubTaskInfo).equals(newSubTaskInfo)) {
					match = true;
					break;
				}
			}
			if (! match) {
				return newSubTaskInfo;
			}
		}
		throw new ServerException("Newly added schedule not found in schedule policy");
	}

	
	
	/**
	 * Builds a new policy with exactly one subtask (the request's schedule) and exactly one
	 * association (the given subclient), then creates it through the service.
	 */
	private ScheduleIdentifier addScheduleToNewPolicy(Integer subclientId, Locale locale) {
		logger.debug("Adding  schedule policy: subclientId={}", subclientId);
		Schedule sched = createScheduleFromUrlParams();
		TaskInfo taskInfo = new TaskInfo();
		SubTaskInfo newStInfo = scUtil.convertSchedule_ToXmlMessageSubTaskInfo(sched, false, locale);
		
		List<SubTaskInfo> subTasks = new ArrayList<SubTaskInfo>();
		subTasks.add(newStInfo);
		taskInfo.setSubTasks(subTasks);
		
		Task task = new Task();
		// The new task is typed as a schedule policy, which is what the retrieve-by-subclient
		// lookup in addSchedule searches for.
		task.setTaskType(TaskType.SCHEDULE_POLICY);
		sdf.format(new Date());
		taskInfo.setTask(task);
		
		// The policy is created enabled and with the EZ-operation flag off.
		TaskFlags flags = new TaskFlags();
		flags.setDisabled(false);
		flags.setIsEZOperation(false);
		task.setTaskFlags(flags);
		
		GenericEntity assocSubClient = new GenericEntity();
		
		assocSubClient.set_type_(EntityType.SUBCLIENT_ENTITY);
		assocSubClient.setSubclientId(subclientId);
		List<GenericEntity> assocList = new ArrayList<GenericEntity>();
		assocList.add(assocSubClient);
		taskInfo.setAssociations(assocList);
		
		CreateTaskResp response = scheduleService.addSchedulePolicy(subclientId, taskInfo);
		// A task id of 0 in the create response means nothing was created, and the error message
		// points at missing capabilities.
		if (response.getTaskId() == 0) {
			throw new ServerException(1, "Schedule creation failed. User may not have required capabilities for this operation", true);
		}
		clearCachedScheduleData();
		logger.debug("Add schedule policy request successful: subclientId={}, new policy taskId={}", subclientId, response.getTaskId());
		
		// The policy is reloaded because the name and subtask id of the new schedule are assigned
		// on the server; index 0 works because the policy was created with a single subtask.
		taskInfo = scheduleService.retrieveSchedulePolicyByTaskId(response.getTaskId()); 
		//fetch the new subtaskId from the policy
		SubTaskInfo newSched = taskInfo.getSubTasks().get(0);
		return new ScheduleIdentifier.Builder()
			.withFromPolicy(true)
			.withTaskId(response.getTaskId())
			.withName(newSched.getSubTask().getSubTaskName())
			.withDescription(newSched.getPattern().getDescription())
			.withSubtaskId(newSched.getSubTask().getSubTaskId())
			.withTaskType(taskInfo.getTask().getTaskType())
			.build();
	}
	
	/**
	 * Removes one subtask from a policy. If it was the last one, the whole policy is deleted
	 * instead of being saved with an empty subtask list.
	 */
	@RequestHandlerMethod(url = "DeleteSchedule.do", requestMethod = RequestMethod.POST)
    public void deleteSchedule(@ReqParam(required=true) Integer taskId,
    		@ReqParam(required=true) Integer subtaskId) {
		
		logger.debug("Deleting  schedule: taskId={}, subtaskId={}", taskId, subtaskId);
		TaskInfo taskInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
		List<SubTaskInfo> stInfoList = null;
		Integer index = null;
		if (taskInfo != null) {
			stInfoList =taskInfo.getSubTasks();
			for (int i = 0; i < stInfoList.size(); i++) {
				SubTaskInfo stInfo = stInfoList.get(i);
				if (subtaskId.equals(stInfo.getSubTask().getSubTaskId(false))) {
					index = i; 
					break;
				}
			}
		}
		// Reached both when no policy exists for taskId and when no subtask in it has the
		// requested id.
		if (index == null) {
			throw new ServerException("Unable to delete schedule - schedule not found: subtaskId=" + subtaskId);
		}
		
		// intValue() matters here: remove(Integer) would resolve to List.remove(Object) and look
		// for an element equal to the Integer, instead of removing by position.
		stInfoList.remove(index.intValue());
		// An empty list here means the removed subtask was the policy's only schedule, so the
		// policy itself is deleted.
		if (stInfoList.isEmpty()) {
			scheduleService.deleteSchedulePolicy(taskId);
			clearCachedScheduleData();
			logger.debug("Successfully deleted  schedule policy: taskId={}, subtaskId=", taskId, subtaskId);
		} else {
			scheduleService.modifySchedulePolicy(taskInfo);
			clearCachedScheduleData();
			logger.debug("Successfully modified  schedule policy to delete schedule: taskId={}, subtaskId=", taskId, subtaskId);
		}

	}
	
	/**
	 * Replaces a subtask with one built from the current request parameters, keeping its position
	 * in the list and its subtask id, then saves the whole policy.
	 */
	@RequestHandlerMethod(url = "ModifySchedule.do", requestMethod = RequestMethod.POST)
    public void modifySchedule(@ReqParam(required=true) Integer taskId,
    		@ReqParam(required=true) Integer subtaskId, HttpServletRequest req) {
		logger.debug("Modifying  schedule: taskId={}, subtaskId={}", taskId, subtaskId);
		TaskInfo taskInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
		List<SubTaskInfo> stInfoList = null;
		Integer index = null;
		if (taskInfo != null) {
			stInfoList = taskInfo.getSubTasks();
			for (int i = 0; i < stInfoList.size(); i++) {
				SubTaskInfo stInfo = stInfoList.get(i);
				if (subtaskId.equals(stInfo.getSubTask().getSubTaskId(false))) {
					index = i; 
					break;
				}
			}
		}
		if (index == null) {
			throw new ServerException("Schedule not found: subtaskId=" + subtaskId);
		}

		Schedule sched = createScheduleFromUrlParams();
		SubTaskInfo newStInfo = scUtil.convertSchedule_ToXmlMessageSubTaskInfo(sched, false, req.getLocale());
		// keep the original subtaskId on the replacement subtask
		newStInfo.getSubTask().setSubTaskId(subtaskId);
		
		// The Integer index is unboxed to int, so List.set replaces the element at that position.
		stInfoList.set(index, newStInfo);
		scheduleService.modifySchedulePolicy(taskInfo);
		clearCachedScheduleData();
		logger.debug("Modify  schedule request successful - taskId={}", taskId);
	}
	
	
	/**
	 * Same lookup and replacement as modifySchedule, except that the replacement SubTaskInfo
	 * arrives as JSON instead of being built from form parameters.
	 */
	@RequestHandlerMethod(url = "modifyScheduleUsingSubTaskInfo.do", requestMethod = RequestMethod.POST)
    public void modifyScheduleUsingSubTaskInfo(@ReqParam(required=true) Integer taskId,
    		@ReqParam(required=true) Integer subtaskId,
    		@ReqParamObject(objectType=ObjectType.JSON) SubTaskInfo subTaskInfo) {
		logger.debug("Modifying  schedule: taskId={}, subtaskId={}", taskId, subtaskId);
		TaskInfo taskInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
		List<SubTaskInfo> stInfoList = null;
		Integer index = null;
		if (taskInfo != null) {
			stInfoList = taskInfo.getSubTasks();
			for (int i = 0; i < stInfoList.size(); i++) {
				SubTaskInfo stInfo = stInfoList.get(i);
				if (subtaskId.equals(stInfo.getSubTask().getSubTaskId(false))) {
					index = i; 
					break;
				}
			}
		}
		if (index == null) {
			throw new ServerException("Schedule not found: subtaskId=" + subtaskId);
		}

		// keep the original subtaskId on the replacement subtask
		subTaskInfo.getSubTask().setSubTaskId(subtaskId);
		stInfoList.set(index, subTaskInfo);
		scheduleService.modifySchedulePolicy(taskInfo);
		clearCachedScheduleData();
		logger.debug("Modify  schedule request successful - taskId={}", taskId);
	}
	
	
	/**
	 * Returns the schedules of the one policy the service reports for the subclient, converted
	 * into identifier data for display.
	 */
	@RequestHandlerMethod(url = "GetScheduleList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public SchedulePolicyData getScheduleList(@ReqParam(required=true) Integer subclientId) {
        logger.debug("Getting  schedule list: subclientId={}", subclientId);
        TaskInfo taskInfo = scheduleService.retrieveSchedulePolicyBySubclientId(subclientId);
        return scUtil.extractScheduleIdentifierListFromSchedulePolicy(taskInfo);
	}
	
	/**
	 * Like getScheduleList, but covers every policy the service returns for the subclient.
	 */
	@RequestHandlerMethod(url = "GetPolicyScheduleList.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<SchedulePolicyData> getPolicyScheduleList(@ReqParam(required=true) Integer subclientId) {
        logger.debug("Getting  schedule list: subclientId={}", subclientId);
        List<TaskInfo> taskInfos = scheduleService.retrieveSchedulePoliciesBySubclientId(subclientId);
        return scUtil.extractScheduleIdentifierListFromSchedulePolicies(taskInfos);
	}
	
	
	/**
	 * Converts the first subtask whose id matches into a Schedule model. A missing policy and a
	 * missing subtask both end in the same exception.
	 */
	@RequestHandlerMethod(url = "GetScheduleDetails.do", requestMethod = RequestMethod.GET)
	@RespBody
    public Schedule getScheduleDetails(@ReqParam(required=true) Integer taskId, @ReqParam(required=true) Integer subtaskId) {
        TaskInfo taskInfo = null;
        taskInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
        if (taskInfo != null) {
        	for (SubTaskInfo stInfo : taskInfo.getSubTasks()) {
        		if (subtaskId.equals(stInfo.getSubTask().getSubTaskId(false))) {
        			return scUtil.convertSchedule_FromXmlMessage(stInfo, true);
        		}
        	}
        }
        throw new ServerException("Schedule not found: subtaskId=" + subtaskId);
	}
	
	
	//called after schedule changes; there is currently no cached schedule data to clear
	private void clearCachedScheduleData() {
	}
	
	/**
	 * Starts from a new Schedule, so fields that no request parameter sets keep Schedule's own
	 * initial values.
	 */
	public Schedule createScheduleFromUrlParams() {
		Schedule sched = new Schedule();
		return populateScheduleFromUrlParams(sched);
	}
	
	/**
	 * Builds an automatic schedule entirely from request parameters. Absent values fall back to
	 * Schedule's DEFAULT_ constants, the minute parts of the backup intervals default to 0, and
	 * ignoreAtMaxInterval is the only checkbox that defaults to checked.
	 */
	private void populateAutomaticSchedule(Schedule sched) {
		sched.setAutomatic(reqUtil.getParameter("name"), reqUtil.getParameter("description"),
				reqUtil.getIntegerParameter("minBackupIntervalHours", Schedule.DEFAULT_MIN_BACKUP_INTERVAL_HOURS), 
				reqUtil.getIntegerParameter("minBackupIntervalMinutes", 0),
				reqUtil.getIntegerParameter("maxBackupIntervalHours", Schedule.DEFAULT_MAX_BACKUP_INTERVAL_HOURS),
				reqUtil.getIntegerParameter("maxBackupIntervalMinutes", 0),
				reqUtil.getCheckboxParameter("startOnlyOnAc", false),
				reqUtil.getCheckboxParameter("stopIfBatteryMode", false),
				reqUtil.getCheckboxParameter("cpuBelowThresholdEnabled", false),
				reqUtil.getIntegerParameter("cpuBelowThreshold", Schedule.DEFAULT_CPU_BELOW_THRESHOLD),
				reqUtil.getCheckboxParameter("spaceBelowThresholdEnabled", false),
				reqUtil.getIntegerParameter("spaceBelowThreshold", Schedule.DEFAULT_SPACE_BELOW_THRESHOLD),
				reqUtil.getIntegerParameter("minSyncIntervalHours", Schedule.DEFAULT_MIN_SYNC_INTERVAL_HOURS),
				reqUtil.getIntegerParameter("minSyncIntervalMinutes", Schedule.DEFAULT_MIN_SYNC_INTERVAL_MIN),
				reqUtil.getCheckboxParameter("ignoreAtMaxInterval", true),
				reqUtil.getCheckboxParameter("useOnlyWiredWork", false),
				reqUtil.getCheckboxParameter("minNetworkBandwidth", false),
				reqUtil.getIntegerParameter("networkBandwidth", Schedule.DEFAULT_NETWORK_BANDWITH),
				reqUtil.getCheckboxParameter("useSpecificNetwork", false),
				reqUtil.getIntegerParameter("specificNetworkNumber", Schedule.DEFAULT_SPECIFIC_NETWORK_VALUE),
				reqUtil.getCheckboxParameter("preventSleep", false),
				reqUtil.getCheckboxParameter("startOnlyfileBackUp", false),
				reqUtil.getParameter("specificNetworkIp", "0.0.0.0")
				);
	}
	
	/**
	 * Fills sched from the current request parameters, choosing the branch by the required
	 * freqType parameter. Enum.valueOf throws for an unknown name and for a missing parameter, so
	 * such requests fail before anything is set.
	 */
	public Schedule populateScheduleFromUrlParams(Schedule sched) {
		// Falls back to a lookup for instances whose reqUtil was not injected.
		if (this.reqUtil == null) {
			this.reqUtil = CVCoreUtil.lookup(RequestUtil.class);
		}
		ScheduleFreqType freqType = ScheduleFreqType.valueOf(reqUtil.getParameter("freqType"));
		if (freqType == ScheduleFreqType.AUTOMATIC_SCHEDULE) {
			populateAutomaticSchedule(sched);
		} else {
			
			// activeStartTime is accepted either as seconds after midnight or as "HH:mm" text. For
			// example, "09:30" gives (9 * 60 + 30) * 60 = 34200.
			String activeStartTimeStr = reqUtil.getParameter("activeStartTime");
			Integer activeStartTime = null;
			try {
				activeStartTime = Integer.parseInt(activeStartTimeStr);
			} catch (NumberFormatException ne) {
				try {
					// SimpleDateFormat is lenient by default, so out-of-range input rolls over;
					// for example "25:10" parses as 01:10 and gives (1 * 60 + 10) * 60 = 4200.
					Date activeStartTimeDate = new SimpleDateFormat("HH:mm").parse(activeStartTimeStr);
					Calendar cal = Calendar.getInstance();
					cal.setTime(activeStartTimeDate);
					activeStartTime = (cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)) * 60;
				} catch (ParseException e) {
					// Input that is neither an integer nor "HH:mm" fails as a plain
					// RuntimeException, not a ServerException.
					throw new RuntimeException("Can not parse activeStartTime string: " + activeStartTimeStr);
				}
			}
			
			String name = reqUtil.getParameter("name");
			String description = reqUtil.getParameter("description");
			
			RepeatSetting repeat = new RepeatSetting();
			// Repeat duration defaults to 1. Hours, minutes and time are read only when repeating
			// is enabled; otherwise they keep RepeatSetting's defaults.
			repeat.setDuration(reqUtil.getIntegerParameter("repeatDuration", 1));
			repeat.setEnabled(reqUtil.getBooleanParameter("repeatEnabled", false));
			if (repeat.isEnabled()) {				
				repeat.setHrs(reqUtil.getIntegerParameter("repeatHrs", 0));
				repeat.setMins(reqUtil.getIntegerParameter("repeatMins", 0));
				repeat.setTime(reqUtil.getIntegerParameter("repeatTime", 0));
			}
			sched.setRepeat(repeat);
			
			// Repeat exceptions are parsed for every frequency except after-job-completes. A
			// missing parameter defaults to the JSON text "[]", which yields an empty list.
			if (freqType != ScheduleFreqType.AFTER_JOB_COMPLETES) {
				List<RepeatException> repeatException = CVGson.buildGson().fromJson(reqUtil.getParameter("repeatException", "[]"), 
						new TypeToken<List<RepeatException>>() {}.getType());
				sched.setRepeatException(repeatException);
			}
			
			if (freqType == ScheduleFreqType.DAILY) {
				sched.setDaily(name, description, activeStartTime);
			} else if (freqType == ScheduleFreqType.WEEKLY) {
				// A weekly schedule reads seven checkboxes named daysToRun0 through daysToRun6,
				// and index i of the array holds the checkbox with suffix i.
				boolean[] daysToRun = new boolean[7];
				for (int i=0; i<7; i++) {
					daysToRun[i] = reqUtil.getCheckboxParameter("daysToRun" + i, false);
				}
				sched.setWeekly(name, description, activeStartTime, daysToRun);
			} else if (freqType == ScheduleFreqType.ONE_TIME) {
				sched.setActiveStartTime(reqUtil.getIntegerParameter("activeStartTime", sched.getActiveStartTime()));
				sched.setActiveStartDate(reqUtil.getIntegerParameter("active_start_date", sched.getActive_start_date()));
			}
		}
		
		// Set for every frequency type, automatic included; a null default leaves the choice
		// unspecified when the parameter is absent.
		sched.setAutoConvertBackupLevel(reqUtil.getBooleanParameter("autoConvertBackupLevel", null));
		
		String backupLevel = reqUtil.getParameter("backupLevel");
		// A missing or empty backupLevel leaves the schedule's level unchanged. Upper-casing lets
		// lower-case input match a BackupLevel constant name, while an unknown name makes valueOf
		// throw.
		if (backupLevel != null && !backupLevel.isEmpty()) { 
			sched.setBackupLevel(BackupLevel.valueOf(backupLevel.toUpperCase()));
		}
		
		return sched;
	}

	

	@RequestHandlerMethod(url = "loadSchedulePolicies.do", requestMethod = RequestMethod.GET)
	public @RespBody List<TaskInfo> loadSchedulePolicies() {
		return scheduleService.loadSchedulesAndSchedulePolicies();
	}

	@RequestHandlerMethod(url = "loadAssociatedSchedules.do", requestMethod = RequestMethod.GET)
	public @RespBody TaskInfo loadAssociatedSchedules(@ReqParam Integer taskId) {
		// Copies each association's enum type into entityTypeName as text for the client;
		// updateAgentTypeForSchedulePolicy and saveAssociations turn that text back into the enum.
		TaskInfo taskInfo = scheduleService.loadAssociatedSchedules(taskId);
		for (int i = 0; i < taskInfo.getAssociations().size(); i++) {
			taskInfo.getAssociations().get(i).setEntityTypeName(taskInfo.getAssociations().get(i).get_type_().toString());
		}
		return taskInfo;
	}

	@RequestHandlerMethod(url = "deleteSchedulePolicy.do", requestMethod = RequestMethod.POST)
	public @RespBody void deleteSchedulePolicy(@ReqParam Integer taskId) {
		scheduleService.deleteSchedulePolicy(taskId);
	}

	@RequestHandlerMethod(url = "deleteAssociatedSchedule.do", requestMethod = RequestMethod.POST)
	public @RespBody void deleteAssociatedSchedule(@ReqParam(required=true) Integer taskId, @ReqParam(required=true)  Integer subTaskId) {
		scheduleService.deleteAssociatedSchedule(taskId, subTaskId);
	}

	@RequestHandlerMethod(url = "addSchedulePolicy.do", requestMethod = RequestMethod.POST)
	public @RespBody void addSchedulePolicy(@ReqParam String schedulePolicyInfo, HttpServletRequest req) {
		// The policy arrives as a JSON string parameter. It is parsed into SchedulePolicyInfo and
		// converted into a TaskInfo before being created.
		SchedulePolicyInfo spInfo =  (SchedulePolicyInfo) CVCoreUtil.getRespObjectFromJson(SchedulePolicyInfo.class, schedulePolicyInfo);
		TaskInfo taskInfo = scUtil.extractTaskInfo(spInfo, req.getLocale());
		scheduleService.addNewSchedulePolicy(taskInfo, req.getLocale());
	}

	@RequestHandlerMethod(url = "updateAgentTypeForSchedulePolicy.do", requestMethod = RequestMethod.POST)
	public @RespBody void updateAgentTypeForSchedulePolicy(@ReqParam String taskDetailJson) {
		TaskInfo taskInfo = (TaskInfo) CVCoreUtil.getRespObjectFromJson(TaskInfo.class, taskDetailJson);
		// Associations with an empty entityTypeName keep their current _type_. Any other name must
		// match an EntityType constant or valueOf throws.
		taskInfo.getAssociations().forEach(association -> {
			if (association.getEntityTypeName().length() != 0 ) {
				association.set_type_(EntityType.valueOf(association.getEntityTypeName()));
			}
		});
		scheduleService.modifySchedulePolicy(taskInfo);
	}
	@RequestHandlerMethod(url = "toggleSchedulePolicyStatus.do", requestMethod = RequestMethod.POST)
	public @RespBody void toggleSchedulePolicyStatus(@ReqParam Integer taskId, @ReqParam String opType) {
		scheduleService.updateSchedulePolicyStatus(taskId, opType);
	}
	
	@RequestHandlerMethod(url = "addScheduleToPolicy.do", requestMethod = RequestMethod.POST)
	public @RespBody void addScheduleToPolicy
		(@ReqParam Integer taskId, @ReqParam String scheduleOptions, HttpServletRequest req) {
		ScheduleWrapper scheduleWrapperObj = (ScheduleWrapper) CVCoreUtil.getRespObjectFromJson(ScheduleWrapper.class, scheduleOptions);
		TaskInfo schedulePolicyInfo = scheduleService.retrieveSchedulePolicyByTaskId(taskId);
		// The schedule is added only to an existing policy; a missing policy ends in a
		// ServerException.
		if(null != schedulePolicyInfo) { 	// check is there is any schedule policy found for the taskid
			// The schedule pattern from the JSON wrapper is converted, and the wrapper's backup
			// options are then set on the resulting subtask.
			SubTaskInfo subTaskInfo = scUtil.convertSchedule_ToXmlMessageSubTaskInfo
					(scheduleWrapperObj.getSchedulePattern(), false, req.getLocale(), false);
			subTaskInfo.setOptions(scheduleWrapperObj.getOptions()); //set backup options
			// A recurring pattern whose recurrence factor arrives as 0 is stored with 1. One-time
			// patterns keep whatever factor they came with.
			if(subTaskInfo.getPattern().getFreq_type() != FreqType.One_Time
					&& subTaskInfo.getPattern().getFreq_recurrence_factor() == 0) // a recurring schedule with recurrence factor 0 defaults to 1
				subTaskInfo.getPattern().setFreq_recurrence_factor(1);
			// The description is regenerated from the final pattern, so it reflects the
			// recurrence-factor adjustment made just above.
			subTaskInfo.getPattern().setDescription(scUtil.getDisplayString(subTaskInfo.getPattern()));
			schedulePolicyInfo.getSubTasks().add(subTaskInfo);
			scheduleService.modifySchedulePolicy(schedulePolicyInfo);
		}else {
			throw new ServerException("No schedule policy found");
		}
	}
	@RequestHandlerMethod(url = "editAssociatedSchedule.do", requestMethod = RequestMethod.POST)
	public @RespBody void editAssociatedSchedule
		(@ReqParam Integer taskId, @ReqParam Integer subTaskId, @ReqParam String scheduleOptions, HttpServletRequest req) {
		scheduleService.editAssociatedSchedule(taskId, subTaskId, scheduleOptions, req.getLocale());
	}

	@RequestHandlerMethod(url = "saveAssociations.do", requestMethod = RequestMethod.POST)
	public @RespBody void saveAssociations(@ReqParam String taskInfo, HttpServletRequest req) {
		TaskInfo taskInfoObject = (TaskInfo) CVCoreUtil.getRespObjectFromJson(TaskInfo.class, taskInfo);
		// Unlike updateAgentTypeForSchedulePolicy, every association here must carry a valid
		// EntityType name, since an empty name would make valueOf throw.
		for(int i=0; i<taskInfoObject.getAssociations().size(); i++) {
			taskInfoObject.getAssociations().get(i).set_type_(EntityType.valueOf(taskInfoObject.getAssociations().get(i).getEntityTypeName()));
		}
		scheduleService.saveAssociations(taskInfoObject, req.getLocale());
	}
	
	@RequestHandlerMethod(url = "saveSubClientAssociations.do", requestMethod = RequestMethod.POST)
	public @RespBody void saveSubClientAssociations(@ReqParam String taskInfo, HttpServletRequest req) {
		String jsonStringArray = "[\"JSON\",\"To\",\"Java\"]";
		Gson converter = CVGson.buildGson();
		Type type = new TypeToken<List<String>>(){}.getType();
		// The taskInfo parameter is a JSON array of strings, and each string is itself a
		// JSON-encoded TaskInfo that is parsed on its own.
		List<String> list = converter.fromJson(taskInfo, type);
		String[] strArray = list.toArray(new String[0]);
		List<TaskInfo> taskList = new ArrayList<TaskInfo>();
		for(String element:strArray) {
			TaskInfo taskInfoObject = (TaskInfo) CVCoreUtil.getRespObjectFromJson(TaskInfo.class, element);
			// Each association's type is rebuilt from its entityTypeName before the whole batch
			// goes to the service in one call.
			for(int j=0; j<taskInfoObject.getAssociations().size(); j++) {
				taskInfoObject.getAssociations().get(j).set_type_(EntityType.valueOf(taskInfoObject.getAssociations().get(j).getEntityTypeName()));
			}
			taskList.add(taskInfoObject);
				
		}
		scheduleService.saveSubClientAssociations(taskList, req.getLocale());
	}


	@RequestHandlerMethod(url = "renameSchedulePolicy.do", requestMethod = RequestMethod.POST)
	public @RespBody void renameSchedulePolicy(@ReqParam Integer id, @ReqParam String name, HttpServletRequest req) {
		scheduleService.renameSchedulePolicy(id, name, req.getLocale());
	}

	@RequestHandlerMethod(url = "getDeduplicationEngines.do", requestMethod = RequestMethod.GET)
	public @RespBody DDBEnginesResp getDeduplicationEngines(@ReqParam Integer StoragePolicyId, @ReqParam Integer StoragePolicyCopyId) {
		return scheduleService.loadDDBEngines(StoragePolicyId, StoragePolicyCopyId);
	}

	@RequestHandlerMethod(url = "runSchedule.do" , requestMethod = RequestMethod.POST)
	public @RespBody List<String> runSchedule(@ReqParam Integer subTaskId, @ReqParam String subTaskName, @ReqParam Integer taskId,@ReqParam String taskName, HttpServletRequest req) {
		return scheduleService.runSchedule(subTaskId, subTaskName, taskId, taskName);
	}
	
	@RequestHandlerMethod(url = "getSubTaskTypes.do",requestMethod=RequestMethod.GET)
	public @RespBody List<EnumLabelValuePair> getSubTaskTypes() {
		return cvUtil.convertEnumToLabelValuePairsList(TaskOperationType.class);
	}
	
	@RequestHandlerMethod(url="performMultipleOperations.do",requestMethod = RequestMethod.POST)
	public @RespBody void performMultipleOperations(@ReqParamObject(objectType=ObjectType.JSON)
	@ReqParam List<Integer> taskIds,@ReqParam String opType) {
		scheduleService.performMultipleOperations(taskIds, opType);
	}
	
	@RequestHandlerMethod(url="loadScheduleDetails.do",requestMethod = RequestMethod.GET)
	public @RespBody TaskInfo loadScheduleDetails( @ReqParam Integer taskId,
			@ReqParam Integer subTaskId) {
		return scheduleService.loadScheduleDetails(taskId,subTaskId);
		
	}
	
	@RequestHandlerMethod(url="renameSchedule.do",requestMethod = RequestMethod.POST)
	public @RespBody void renameSchedule(@ReqParam Integer taskId,@ReqParam Integer id,@ReqParam String name, HttpServletRequest req) {
		scheduleService.renameSchedule(taskId, id, name, req.getLocale());
	}
	
	@RequestHandlerMethod(url="getMemberServers.do",requestMethod = RequestMethod.GET)
	public @RespBody List<MemberServer> getMemberServers() {
		return scheduleService.getMemberServers();
	}

	/**
	 * Shares its Java name with deleteSchedule above, but takes only a task id and is bound to a
	 * different URL.
	 */
	@RequestHandlerMethod(url="deleteIndividualSchedule.do",requestMethod = RequestMethod.POST)
	public @RespBody void deleteSchedule(@ReqParam Integer taskId) {
		scheduleService.deleteSchedule(taskId);
	}
	
	@RequestHandlerMethod(url = "workflowSchedule.do", requestMethod = RequestMethod.POST)
	public @RespBody CreateTaskResp createWorkflowSchedule(@ReqParamObject(objectType = ObjectType.JSON, required = true) Schedule schedule, @ReqParam String workflowName,@ReqParam Integer workflowId, @ReqParamObject(objectType=ObjectType.JSON,required=false)JsonObject workflowInput,HttpServletRequest req) {
		logger.debug("Creating workflow schedule");
		return scheduleService.createWorkflowSchedule(schedule,workflowName,workflowId,workflowInput);
	}
	
	@RequestHandlerMethod(url = "modifyWorkflowSchedule.do", requestMethod = RequestMethod.POST)
    public void modifyWorkflowSchedule(@ReqParam(required=true) Integer taskId,
    		@ReqParam(required=true) Integer subTaskId, @ReqParamObject(objectType = ObjectType.JSON, required = true) Schedule schedule,@ReqParamObject(objectType=ObjectType.JSON,required=false) JsonObject workflowInput, HttpServletRequest req) {
		
		logger.debug("Modifying workflow schedule: taskId={}, subtaskId={}", taskId, subTaskId);
		// Loads through retrieveScheduleByTaskId, not the policy lookup used by the other modify
		// handlers, and later saves through modifySchedule.
		TaskInfo taskInfo = scheduleService.retrieveScheduleByTaskId(taskId);
		List<SubTaskInfo> stInfoList = null;
		Integer index = null;
		
		if (taskInfo != null) {
			stInfoList = taskInfo.getSubTasks();
			for (int i = 0; i < stInfoList.size(); i++) {
				SubTaskInfo stInfo = stInfoList.get(i);
				if (subTaskId.equals(stInfo.getSubTask().getSubTaskId(false))) {
					index = i; 
					break;
				}
			}
		}
		if (index == null) {
			throw new ServerException("Schedule not found: subtaskId=" + subTaskId);
		}

		// The matched subtask is updated in place, so fields the incoming Schedule does not cover
		// are kept rather than replaced.
		SubTaskInfo oldSchedule = stInfoList.get(index);
		
		scUtil.updateSubTaskInfoWithSchedule(oldSchedule, schedule, false, req.getLocale());
		// The workflow job options are rebuilt from workflowInput on every modify, so the request
		// must carry the complete input.
		oldSchedule.getOptions().setWorkflowJobOptions(WorkflowHandler.buildInputXMLForWorkflow(workflowInput));
		scheduleService.modifySchedule(taskInfo);
		logger.debug("Modify workflow schedule request successful - taskId={}", taskId);
	}
	@RequestHandlerMethod(url = "modifyScheduleByTaskObj.do", requestMethod = RequestMethod.POST)
    public void modifyScheduleByTaskObj(@ReqParamObject(objectType = ObjectType.JSON, required = true) TaskInfo taskInfo) {
	
		// The client-supplied TaskInfo is saved as given, with no lookup or association-type
		// conversion.
		scheduleService.modifySchedulePolicy(taskInfo);
	
	}
}
