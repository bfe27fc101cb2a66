/*
 * Exposes disaster-recovery group operations as request handler methods, each tied to a URL and
 * HTTP method. Most handlers only log and pass their parameters to DRGroupService, returning its
 * response unchanged. Schedule modification does its own work: it loads the stored task through
 * ScheduleService, rebuilds its subtask from the posted schedule, virtual app and orchestration
 * type, and saves the task back. The two injected services are the only state the handlers share.
 * The drGroupSchedule.do URL is bound twice, to POST for create and to DELETE for delete.
 */
package telnerex.web.dr;

import telnerex.msgs.web.Api.ArrayReplicationEntitiesResp;
import telnerex.msgs.web.Api.GetSnapDRReplicationResp;
import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.Api.VirtualAppJobDetailsResp;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.Ida.GetVMProvLabResp;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;
import telnerex.web.schedule.ScheduleService;
import telnerex.web.schedule.model.Schedule;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class DRGroupController {
	private static Logger logger = LoggerFactory.getLogger(DRGroupController.class);

	@Inject
	DRGroupService drGroupService;
	@Inject
	ScheduleService scheduleService;

	@RequestHandlerMethod(url = "drJobDetails.do", requestMethod = RequestMethod.GET)
	@RespBody
	public VirtualAppJobDetailsResp getDRJobDetails(@ReqParam Integer jobId) {
		logger.debug("Fetching the details of job {}", jobId);
		return drGroupService.getDRJobDetails(jobId);
	}
	
	@RequestHandlerMethod(url = "drGroupSchedule.do", requestMethod = RequestMethod.POST)
	@RespBody
	public CreateTaskResp createDRGroupSchedule(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) Schedule schedule,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) VirtualApp virtualApp,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) DROrchestrationType drOrchestrationType, HttpServletRequest req) {
		logger.debug("Creating DR group schedule");
		return drGroupService.createDRGroupSchedule(schedule, virtualApp, drOrchestrationType, req.getLocale());
	}
	
	@RequestHandlerMethod(url = "drGroupSchedules.do", requestMethod = RequestMethod.GET)
	@RespBody
	public List<TaskInfo> getDRGroupSchedules(@ReqParam String drOrchestrationType, @ReqParam String vAppId) {
		logger.debug("Fetching DR group schedules");
		// DROrchestrationType.valueOf needs the exact constant name; any other string, including
		// one in a different case, throws IllegalArgumentException, and null throws
		// NullPointerException, before the service is called.
		return drGroupService.getDRGroupSchedules(DROrchestrationType.valueOf(drOrchestrationType), vAppId);
	}
	
	@RequestHandlerMethod(url = "modifyDRGroupSchedule.do", requestMethod = RequestMethod.POST)
	@RespBody
	public GenericResp modifyDRGroupSchedule(@ReqParam Integer taskId,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) Schedule schedule,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) VirtualApp virtualApp,
			@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON, required = true) DROrchestrationType drOrchestrationType, HttpServletRequest req) {
		logger.debug("Modifying DR group schedule with taskid {}", taskId);
		GenericResp resp = new GenericResp();
		
		// The stored TaskInfo is edited in place below and is the object that gets saved, so any
		// of its fields not touched here keep their loaded values.
		TaskInfo existingTaskInfo = scheduleService.retrieveScheduleByTaskId(taskId);
		// Builds a complete new SubTaskInfo from the posted data, using the schedule's own VM
		// operation type; when a stored subtask exists, everything but its SubTask is kept.
		SubTaskInfo updatedSubTaskInfo = drGroupService.convertSchedule_ToXmlMessageSubTaskInfo(schedule, virtualApp, schedule.getVMOperationType(), req.getLocale());
		
		// Keep the existing subtask (and its id), only taking over the new subtask name
		List<SubTaskInfo> existingSubTasks = existingTaskInfo.getSubTasks();
		// With no stored subtask, the newly built SubTask is kept as is.
		if (!existingSubTasks.isEmpty()) {
			SubTask existingSubTask = existingSubTasks.get(0).getSubTask();
			String subTaskName = updatedSubTaskInfo.getSubTask().getSubTaskName();
			existingSubTask.setSubTaskName(subTaskName);
			// The name is written to both the outer SubTask and the one nested inside it, so both
			// carry the same new name.
			existingSubTask.getSubTask().setSubtaskName(subTaskName);
			updatedSubTaskInfo.setSubTask(existingSubTask);
		}

		// The orchestration option is built from the posted virtual app's replication ids and
		// entity, with null as the last argument, and is set after the SubTask swap so it lands on
		// the updated SubTaskInfo.
		DROrchestrationOption drOrchestrationOption = drGroupService
				.buildDROrchestrationOption(drGroupService.getReplicationIds(virtualApp), virtualApp.getVAppEntity(), drOrchestrationType, null);
		updatedSubTaskInfo.getOptions().getAdminOpts().setDrOrchestrationOption(drOrchestrationOption);
		// Clearing and then adding leaves exactly one subtask, the updated one; any further stored
		// subtasks are dropped.
		existingSubTasks.clear();
		existingSubTasks.add(updatedSubTaskInfo);
		try {
			scheduleService.modifySchedule(existingTaskInfo);
		} catch (ServerException ex) {
			resp.setErrorCode(ex.getRespCode());
			resp.setErrorMessage(ex.getMessage());
		}
		return resp;
	}

	@RequestHandlerMethod(url = "drGroupSchedule.do", requestMethod = RequestMethod.DELETE)
	@RespBody
	public telnerex.msgs.web.TMMsg.GenericResp deleteDRGroupSchedule(@ReqParam String taskId) {
		logger.debug("Deleting schedule with taskid {}", taskId);
		return drGroupService.deleteDRGroupSchedule(taskId);
	}
	
	@RequestHandlerMethod(url = "virtualLab.do", requestMethod = RequestMethod.POST)
	@RespBody
	public CreateTaskResp createVirtualLab(@ReqParam String vAppId, @ReqParam String vAppName, @ReqParam String vendor) {
		// VSVendor.valueOf throws IllegalArgumentException for a vendor string that is not an
		// exact constant name.
		return drGroupService.createVirtualLab(vAppId, vAppName, VSVendor.valueOf(vendor)); 
	}
	
	@RequestHandlerMethod(url = "virtualLabs.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetVMProvLabResp getVirtualLabs(@ReqParam Integer vmAllocPolicyId) {
		// This handler and the two after it add no checks or logging; they pass their ids straight
		// through.
		return drGroupService.getVirtualLabs(vmAllocPolicyId);
	}
	
	@RequestHandlerMethod(url = "snapDRReplicationStatus.do", requestMethod = RequestMethod.GET)
	@RespBody
	public GetSnapDRReplicationResp getSnapDRReplicationStatusDetails(@ReqParam Integer vAppId) {
		return drGroupService.getSnapDRReplicationStatusDetails(vAppId);
	}
	
	@RequestHandlerMethod(url = "drArrayEntities.do", requestMethod = RequestMethod.GET)
	@RespBody
	public ArrayReplicationEntitiesResp getArrayEntities(@ReqParam Integer applicationId, @ReqParam Integer copyId,
			@ReqParam Integer clientId) {
		// The three ids are forwarded in the same order the handler receives them.
		return drGroupService.getArrayEntities(applicationId, copyId, clientId);
	}
}
