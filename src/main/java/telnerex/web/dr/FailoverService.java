/*
 * Turns failover, failback and auto-failover requests into server calls made through ServerBroker.
 * For failover and failback, DRGroupService builds a DR orchestration option.
 * createDROrchestrationTaskRequest then wraps it in an immediate admin task with one subtask, and
 * executeTask posts that task to CreateTask. Auto-failover instead posts the group entity and the
 * action directly to a DRGroups endpoint. The other protected helpers start a named workflow and
 * build a failback restore option from the group's replication site details.
 */
package telnerex.web.dr;

import telnerex.msgs.web.Api.AutoFailoverAction;
import telnerex.msgs.web.Api.AutoFailoverOpReq;
import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.App.LiveSyncReplicationInfo;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DROrchestrationOption;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.msgs.web.TMMsg.InitFromType;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.TModifyOperationType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.Workflow.StartWorkflow;
import telnerex.msgs.web.Workflow.StartWorkflowResponse;
import telnerex.web.browse.RestoreService;
import telnerex.web.browse.RestoreServiceUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.client.utils.URIBuilder;

public class FailoverService {

    @Inject
    ServerBroker serverBroker;

    @Inject
    RestoreServiceUtil restoreUtil;

    @Inject
    DRGroupService drGroupService;

    @Inject
    RestoreService restoreService;

    static Integer InitiatedFromMonitor = 0;

    public CreateTaskResp performFailover(VirtualApp vApp,
            DROrchestrationType drOrchestrationType, boolean skipDisableNetworkAdapter, List<Integer> repIds) {
        Boolean useSelectiveReplication = false;
        // A non-null, non-empty repIds means the caller chose specific replications, so the
        // selective flag is set. Otherwise repIds is replaced by all of the group's replication
        // ids. For example, an empty list behaves like null: the full list is loaded and the flag
        // stays false.
        if(repIds != null && !repIds.isEmpty()) {
            useSelectiveReplication = true;
        } else {
            repIds = drGroupService.getReplicationIds(vApp);
        }
        // Failback uses the same builder, but with six arguments instead of seven. The extra last
        // argument here carries the selective-replication flag.
        DROrchestrationOption drOrchestrationOption = drGroupService.buildDROrchestrationOption(repIds,
                 vApp.getVAppEntity(), drOrchestrationType, null, skipDisableNetworkAdapter,
                vApp.getReplicationType(), useSelectiveReplication);
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    public CreateTaskResp performFailback(VirtualApp vApp,
            DROrchestrationType drOrchestrationType, Integer subclientId) {
        // The group's full replication id list is always used, and false is passed so that network
        // adapters are not left enabled.
        DROrchestrationOption drOrchestrationOption = drGroupService.buildDROrchestrationOption(drGroupService.getReplicationIds(vApp),
                vApp.getVAppEntity(), drOrchestrationType, null, false, vApp.getReplicationType());
        return executeTask(createDROrchestrationTaskRequest(drOrchestrationOption));
    }

    public GenericResp performAutoFailover(VirtualAppEntity vAppEntity,
            AutoFailoverAction action) {
        AutoFailoverOpReq req = new AutoFailoverOpReq();
        req.setVAppEntity(vAppEntity);
        req.setAction(action);
        URIBuilder url = new URIBuilder();
        url.setPath("/DRGroups/AutoFailover");
        // The request is a POST with req as its body. The URL is relative, because the URIBuilder
        // sets only a path, with no scheme or host.
        GenericResp resp = serverBroker.getResponse(RequestObject.post(url.toString(), req), GenericResp.class);
        // A null broker response is replaced by an empty GenericResp, so the caller never receives
        // null from this method.
        return resp == null ? new GenericResp() : resp;
    }

    protected StartWorkflowResponse executeFailoverWorkFlow(String workFlowName, String workflowOptions) {
        StartWorkflow workFlow = new StartWorkflow();
        workFlow.setOptions(workflowOptions);
        workFlow.getWorkflow().setWorkflowName(workFlowName);
        workFlow.getClient().setClientId(0);
        // The workflow name appears both in the body and in the URL path. outputOnly=0 is sent as
        // a query parameter.
        return serverBroker.getResponse(RequestObject.post("/workflow/" + workFlowName + "/Action/Execute?outputOnly=0", workFlow),
                StartWorkflowResponse.class);

    }

    protected VirtualServerRestoreOption getVirtualServerRestoreOption(Integer vAppId, Integer subclientId) {
        VirtualServerRestoreOption vsRstOption = new VirtualServerRestoreOption();
        List<Integer> replicationIds = new ArrayList<Integer>();

        // The details are fetched by subclientId alone. restoreUtil then fills vsRstOption and the
        // local replicationIds list in place, and only vsRstOption is returned.
        List<LiveSyncReplicationInfo> vmInfoList = restoreService.getVMGroupReplicationDetails(subclientId, null).getSiteInfo();
        restoreUtil.buildVSRstOptionForFailback(vmInfoList, subclientId, vsRstOption, replicationIds);
        return vsRstOption;
    }

    protected CreateTaskResp executeTask(CreateTaskReq createTaskReq) {
        // The broker's response is returned unchanged. Unlike performAutoFailover, no default
        // object is substituted here.
        return serverBroker.getResponse(RequestObject.post("CreateTask", createTaskReq), CreateTaskResp.class);
    }

    /**
     * Builds an enabled immediate task owned by admin. It holds exactly one ADMIN subtask of type
     * DRORCHESTRATION, which carries the given orchestration option and uses OVERWRITE as its
     * modify operation.
     */
    protected CreateTaskReq createDROrchestrationTaskRequest(DROrchestrationOption drOrchestrationOption) {
        TaskInfo taskInfo = new TaskInfo();
        Task task = taskInfo.getTask();
        task.setOwnerId(1); // admin
        task.setOwnerName("admin");
        task.setTaskType(TaskType.IMMEDIATE);
        task.setSequenceNumber(new Long(0));
        // The task is recorded as started from the command line, whichever HTTP endpoint led here.
        task.setInitiatedFrom(InitFromType.COMMANDLINE);
        task.getTaskFlags().setDisabled(false);

        List<SubTaskInfo> subTasks = taskInfo.getSubTasks();
        SubTaskInfo subTask = new SubTaskInfo();
        subTask.setSubTaskOperation(TModifyOperationType.OVERWRITE);
        subTask.getSubTask().setSubTaskType(SubTaskType.ADMIN);
        subTask.getSubTask().setOperationType(TaskOperationType.DRORCHESTRATION);
        subTask.getOptions().getAdminOpts().setDrOrchestrationOption(drOrchestrationOption);
        subTasks.add(subTask);
        return new CreateTaskReq().setTaskInfo(taskInfo);
    }
}
