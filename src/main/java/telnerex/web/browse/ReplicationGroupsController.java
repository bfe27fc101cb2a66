/*
 * Exposes HTTP handlers that list, inspect, create, update, run, disable, fail over, fail back and
 * delete replication groups, each mapped to a .do URL and HTTP method by annotations. Most
 * handlers pass their request parameters or JSON body straight to the injected
 * ReplicationGroupsService or BlockLevelReplicationService and return the result.
 * createReplicationGroup does more: when a plan id is given, it first builds a subclient from the
 * request's unprotected VMs through CollectionService and records its id on the request object. It
 * then branches on the replication type to create or update the group. On updates, the private
 * helpers replace the subclient content and then delete replication entries for VMs no longer in
 * the request.
 */
package telnerex.web.browse;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.CreateReplicationGroupResp;
import telnerex.msgs.web.Api.GetReplicationGroupResp;
import telnerex.msgs.web.Api.ModifyReplicationGroupResp;
import telnerex.msgs.web.Api.ReplicationGroupOperationResp;
import telnerex.msgs.web.App.GetVSAReplicationResp;
import telnerex.msgs.web.App.HCSubclientProp;
import telnerex.msgs.web.App.LiveSyncReplicationInfo;
import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.App.VSPseudoClientInfo;
import telnerex.msgs.web.App.VirtualServerRetention;
import telnerex.msgs.web.App.VmStatusEnum;
import telnerex.msgs.web.BlockReplication.BlockReplicationInfo;
import telnerex.msgs.web.CvEntities.ESXServerEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.SnapShotEngineEntity;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DRReplicationType;
import telnerex.msgs.web.TMMsg.GetTaskDetailResp;
import telnerex.msgs.web.TMMsg.GetTaskListResp;
import telnerex.msgs.web.TMMsg.ReplicationGroupListResp;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.VirtualServer.VMSubClientEntity;
import telnerex.msgs.web.VirtualServer.VSObjType;
import telnerex.msgs.web.VirtualServer.VSSnapInfo;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.fs.model.FsReplicationGroup;
import telnerex.web.vsa.CollectionService;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.model.CollectionContent;
import telnerex.web.vsa.model.ContinuousFailoverOptions;
import telnerex.web.vsa.model.ReplicationGroup;
import telnerex.web.vsa.model.VsaInventoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controllers for managing VMGroup
 *
 */
@MultiRequestHandler(
)
public class ReplicationGroupsController {
    /**
     * Receives every group operation except block-level failover, resume and LiveSyncIO creation,
     * which go to blrService.
     */
    @Inject
    ReplicationGroupsService replicationGroupsService;

    /**
     * Used only to read a group's current per-VM replication entries when stale ones are being
     * deleted.
     */
    @Inject
    RestoreService restoreService;

    /**
     * Creates and modifies subclients (collections). It also deletes the subclient that backs a
     * LiveSyncDirect group.
     */
    @Inject
    CollectionService collectionService;

    /**
     * Supplies instance properties for snapshot-based groups and updates a LiveSyncDirect source
     * client's snap plan association.
     */
    @Inject
    ServerService serverService;

    /**
     * Handles block-level (continuous) replication: failover, resume and LiveSyncIO group
     * creation.
     */
    @Inject 
    BlockLevelReplicationService blrService;


    /**
     * Read only for the company id headers in hasRepGroupAccessNodes.
     */
    @Inject
    private HttpServletRequest httpRequest;

    /**
     * Lists the VSA pseudo-clients for a company when checking for access nodes.
     */
    @Inject
    private EntityService entityService;

    private static Logger logger = LoggerFactory.getLogger(ReplicationGroupsController.class);


    /**
     * Method to get replication groups
     * @param applicationId - application id.
     * @param appGroupId - application group id.
     * @return - replicationGroup details.
     */
    @RequestHandlerMethod(
            url = "replicationGroups.do",
            requestMethod = RequestMethod.GET
    )
    public @RespBody GetTaskListResp getReplicationGroupDetails(@ReqParam Integer applicationId, 
            @ReqParam Integer appGroupId) {
        // Both ids are optional and reach the service unchanged, so either may be null.
        return replicationGroupsService.getReplicationGroups(applicationId, appGroupId);
    }

    @RequestHandlerMethod(
            url = "replicationGroupsSimplified.do",
            requestMethod = RequestMethod.GET
    )
    public @RespBody ReplicationGroupListResp getReplicationGroupsSimplified(@ReqParam Integer applicationId, 
            @ReqParam Integer appGroupId) {
        // Same optional filters as replicationGroups.do, but returns the simplified list response
        // type.
        return replicationGroupsService.getReplicationGroupsSimplified(applicationId, appGroupId);
    }

    /**
     * Get VM replication group details.
     * @param taskId - replication group task id.
     * @return - data protection info.
     */
    @RequestHandlerMethod(
            url = "replicationGroup.do",
            requestMethod = RequestMethod.GET
    )
    public @RespBody GetTaskDetailResp getReplicationGroupDetail(@ReqParam(required = true) Integer taskId) {
        return replicationGroupsService.getReplicationGroupDetail(taskId);
    }

    /**
     * Get VM replication group info.
     * @param repGrpId - replication group id.
     * @return - subclient info.
     */
    @RequestHandlerMethod(
            url = "replicationGroupInfo.do",
            requestMethod = RequestMethod.GET
    )
    public @RespBody GetReplicationGroupResp replicationGroupInfo(@ReqParam(required = true) Integer repGrpId) {
        return replicationGroupsService.getReplicationGroupInfo(repGrpId);
    }

    /**
     * Api end-point for getting replication group details.
     * @param taskId- replication group task id.
     * @return - replication details.
     */
    @RequestHandlerMethod(
            url = "replicationGroupMonitor.do",
            requestMethod = RequestMethod.GET
    )
    public @RespBody GetVSAReplicationResp getReplicationGroupMonitor(@ReqParam(required = true) Integer taskId) {
        return replicationGroupsService.getReplicationGroupMonitor(taskId);
    }

    /**
     * Api end-point for deleting replication groups.
     * @param taskId- replication group task id.
     */
    @RequestHandlerMethod(
            url = "replicationGroups.do",
            requestMethod = RequestMethod.DELETE
    )
    public @RespBody void deleteReplicationGroups(@ReqParam(required = true) Integer taskId) {
        // Deletion branches on the replication type stored on the group's task. It needs at least
        // one subtask and one association, because both are read at index 0.
        GetTaskDetailResp taskDetail =  replicationGroupsService.getReplicationGroupDetail(taskId);
        DRReplicationType repType =  taskDetail.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions().getReplicationType();
        // A LiveSyncDirect group is deleted by deleting its subclient through collectionService.
        // Every other type goes through the service's task-based deletion.
        if(DRReplicationType.LiveSyncDirect.equals(repType)){
          int subclientId = taskDetail.getTaskInfo().getAssociations().get(0).getSubclientId();
          collectionService.deleteSubclient(subclientId);
        }else{
            replicationGroupsService.deleteReplicationGroups(taskId);
        }
    }

    /**
     * Api end-point for disabling replication groups.
     * @param taskId- replication group task id.
     */
    @RequestHandlerMethod(
            url = "disableReplicationGroups.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody void disableReplicationGroups(@ReqParam(required = true) Integer taskId,
            @ReqParam(required = true) Boolean disable) {
        // The boolean is passed through, so the same endpoint both disables and re-enables a
        // task-based group.
        replicationGroupsService.disableReplicationGroups(taskId, disable);
    }

    @RequestHandlerMethod(
            url = "disableSimplifiedReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody void disableSimplifiedReplicationGroup(@ReqParam(required = true) Integer replicationGroupId,
            @ReqParam(required = true) Boolean disable) {
        // Counterpart of disableReplicationGroups for simplified groups, keyed by replication
        // group id instead of task id.
        replicationGroupsService.disableSimplifiedReplicationGroup(replicationGroupId, disable);
    }

    @RequestHandlerMethod(
            url = "failoverReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody ReplicationGroupOperationResp failoverReplicationGroup(@ReqParam(required = true) Integer replicationGroupId,
        @ReqParam(required = true) String failoverType) {
        // failoverType is a free string handed unchanged to the service. No value is checked here.
        return replicationGroupsService.failoverReplicationGroup(replicationGroupId, failoverType);
    }

    @RequestHandlerMethod(
            url = "failbackReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody ReplicationGroupOperationResp failbackReplicationGroup(@ReqParam(required = true) Integer replicationGroupId) {
        return replicationGroupsService.failbackReplicationGroup(replicationGroupId);
    }

    /**
     * Api end-point for running replication groups.
     * @param taskId - replication group task id.
     * @param subtaskId - subtask id.
     * @return  - taskResp
     */
    @RequestHandlerMethod(
            url = "runReplicationGroups.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody CreateTaskResp runReplicationGroups(@ReqParam(required = true) Integer taskId,
                                                               @ReqParam(required = true) Integer subtaskId,
                                                               @ReqParam(required = false) String subtaskName,
                                                               @ReqParam(required = true) Integer clientId,
                                                         @ReqParam(required = false) Boolean fullSync) {
        // subtaskName and fullSync are optional and may reach the service as null.
        return replicationGroupsService.runReplicationGroups(taskId, subtaskId, subtaskName, clientId, fullSync);
    }

    /**
     * Api end-point for continuous failover.
     * @param continuousFailoverOptions - info on continuous failover.
     * @return - createTaskResp
     */
    @RequestHandlerMethod(
            url = "failoverContinuousReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody CreateTaskResp failoverContinuousReplicationGroup(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON, required = true)
                                                              List<ContinuousFailoverOptions> continuousFailoverOptions) {
        // The whole JSON list is handed to the block-level service in one call, which returns a
        // single task response.
        return blrService.failoverContinuousReplicationGroup(continuousFailoverOptions);
    }

    /**
     * Api end-point resume BLR replication group.
     * @param siteInfo - block replication infos to resume.
     * @return - result of the resume action.
     */
    @RequestHandlerMethod(
            url = "resumeContinuousReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody Boolean resumeBLR(@ReqParamObject(required = true,
            objectType = ReqParamObject.ObjectType.JSON)  List<BlockReplicationInfo> siteInfo) {
        // Resume is requested by passing OperationType.RESUME with the site list. The Boolean
        // result is returned as is.
        return blrService.performAction(siteInfo, OperationType.RESUME);
    }

    @RequestHandlerMethod(
            url = "replicationGroupSimplified.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody CreateReplicationGroupResp createSimplifiedReplicationGroup(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // Unlike createReplicationGroup, this path creates no subclient for unprotected VMs before
        // delegating.
        return replicationGroupsService.createLiveSyncGroupSimplified(replicationGroup);
    }

    /**
     * Api end-point for creating replication groups.
     * @param replicationGroup - replication group.
     */
    @RequestHandlerMethod(
            url = "replicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody void createReplicationGroup(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // A subclient is built only when a plan id is set and the type is not LiveSyncIO. For
        // example, LiveSync with planId 5 enters this block, while planId 0 or LiveSyncIO skips
        // straight to the switch.
        if(replicationGroup.getType() != DRReplicationType.LiveSyncIO && replicationGroup.getPlanId() != 0) {
            logger.debug("planId {} specified fo unprotected vms. a new subclient will be created",
                    replicationGroup.getPlanId());
            // Only the VMs of the request with status NOT_PROTECTED go into the new subclient.
            List<VMStatusInfo> unprotectedVMs = replicationGroup.getVms()
                    .stream()
                    .filter(v -> v.getVmStatus() == VmStatusEnum.NOT_PROTECTED)
                    .collect(Collectors.toList());
            // These defaults hold for LiveSync. Any other type that reaches here turns on
            // snapshots and fills in the instance and engine below.
            boolean enableSnap = false;
            SnapShotEngineEntity snapShotEngine = null;
            InstanceEntity instance = null;

            // Because LiveSyncIO was excluded above, this branch covers LiveSyncDirect and any
            // other non-LiveSync type. The instance is looked up from the target's destination
            // Hyper-V client id.
            if(replicationGroup.getType() != DRReplicationType.LiveSync) {
                enableSnap = true;
                instance = serverService.getInstanceProperties(replicationGroup.getTarget().getDestinationHyperV().getClientId());
                snapShotEngine = replicationGroup.getSnapEngineEntity();
            }

            // Each unprotected VM becomes a VM inventory item whose path is a single backslash
            // followed by its GUID. For example, GUID g1 gives the path \g1.
            List<VsaInventoryItem> vmItems = new ArrayList<>();
            for (VMStatusInfo vmInfo : unprotectedVMs) {
                vmItems.add(new VsaInventoryItem.Builder()
                        .withType(VSObjType.VM).withDisplayName(vmInfo.getName())
                        .withGuid(vmInfo.getStrGUID())
                        .withInventoryPath("\\"+vmInfo.getStrGUID())
                        .build());
            }
            // The serialized list is both the subclient content passed to createCollection and the
            // text logged if creation fails.
            String vmJson = new Gson().toJson(vmItems);
            logger.debug("following vms will be added to the new subclient : {}", vmJson);
            try {
                // These stay null for types other than LiveSyncDirect. createCollection receives
                // null snapshot info and retention for them.
                VSSnapInfo vsSnapInfo = null;
                VirtualServerRetention vsRetention = null;
                HCSubclientProp meditechSystem = null;
                // LiveSyncDirect gets snapshot info tied to the fetched instance, with only the
                // first target ESX server as failover host. It also gets a retention override that
                // keeps three snapshot copies.
                if(replicationGroup.getType() == DRReplicationType.LiveSyncDirect) {
                    vsSnapInfo = new VSSnapInfo();
                    vsSnapInfo.setVsInstance(instance);
                    vsSnapInfo.setSnapFailoverESXHosts(Arrays.asList(replicationGroup.getTarget().getEsxServers().get(0).getEsxServerName()));
                    vsRetention = new VirtualServerRetention();
                    vsRetention.setRetentionOverride(true);
                    vsRetention.setSnapCopiesToRetain(3);
                }
                // The subclient is named from the group name, an underscore and the type's string
                // form. The source server's client id, the plan and the storage id come from the
                // request.
                Integer subClientId = collectionService.createCollection(replicationGroup.getName() + "_" + replicationGroup.getType(),
                        vmJson, 90, null, replicationGroup.getSourceServer().getClientId(), 2,
                        replicationGroup.getPlanId(), 0, "APP", "AUTO", enableSnap,
                        snapShotEngine,
                        vsSnapInfo,
                        vsRetention,
                        replicationGroup.getStorageId(),
                        meditechSystem);
                // LiveSyncDirect always takes the returned id. LiveSync takes it only when it is
                // non-zero, so a zero id leaves the request's existing subclient id in place.
                if(replicationGroup.getType() == DRReplicationType.LiveSyncDirect ||
                        (replicationGroup.getType() == DRReplicationType.LiveSync &&
                        subClientId != 0))
                    replicationGroup.setSubClientId(subClientId);
            } catch (Exception e) {
                // subclient could not be created - lets still create the replication group without these vms
                logger.error("subclient could not be created for unprotected vms, the following vms will be skipped : {}", vmJson);
                // Only LiveSync continues after a failure. Every other type rethrows the error
                // wrapped in ServerException, which aborts the whole request before any group is
                // created.
                if (replicationGroup.getType() != DRReplicationType.LiveSync)
                    throw new ServerException(e);
                // Dropping the NOT_PROTECTED VMs lets the LiveSync group be created from the VMs
                // that were already protected.
                replicationGroup.setVms(replicationGroup.getVms()
                        .stream()
                        .filter(v -> v.getVmStatus() != VmStatusEnum.NOT_PROTECTED)
                        .collect(Collectors.toList()));
            }

        }
        // A null task info means a new group. A non-null one means the request updates an existing
        // group. Types not listed fall to default and nothing more happens.
        switch (replicationGroup.getType()) {
            case LiveSync:
                if (replicationGroup.getTaskInfo() == null) {
                    replicationGroupsService.createLiveSyncGroup(replicationGroup);
                } else {
                    replicationGroupsService.updateLiveSyncGroup(replicationGroup);
                    // Stale VM entries are removed only when allocation policy is not used for
                    // restore. They are removed after the update, so they are compared against the
                    // request's final VM list.
                    if (!replicationGroup.getUseAllocationPolicyForRestore()) {
                        deleteVMReplicationInfoForGroup(replicationGroup);
                    }
                }
                break;
            case LiveSyncDirect:
                if (replicationGroup.getTaskInfo() == null) {
                    replicationGroupsService.createLiveSyncGroup(replicationGroup);
                    //enable intellisnap on plan
                    logger.info("Enabling intellisnap on client: " + replicationGroup.getSourceServer().getClientName());
                    // Logged as enabling IntelliSnap, this runs only when a LiveSyncDirect group
                    // is first created, after the group itself exists.
                    serverService.updateClientAssociationToSnapPlan(replicationGroup.getSourceServer().getClientId(), 0, 0);

                } else {
                    // The update order matters: the group update runs first, then the subclient
                    // content is replaced with the request's VMs, then entries for removed VMs are
                    // deleted.
                    replicationGroupsService.updateLiveSyncGroup(replicationGroup);
                    updateSubClientContent(replicationGroup);
                    deleteVMReplicationInfoForGroup(replicationGroup);
                }

                break;
            case LiveSyncIO:
                // LiveSyncIO skips the subclient step above and hands creation wholly to the
                // block-level service. The same call is made whether or not task info is present.
                blrService.createLiveSyncIOGroup(replicationGroup);
                break;
            default:
                break;
        }

    }

    /**
     * Api end-point for updated replication group content.
     * @param replicationGroup- replication group details.
     */
    @RequestHandlerMethod(
            url = "replicationGroupContent.do",
            requestMethod = RequestMethod.POST
    )
    public void updateReplicationGroupContent(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // Restore options are saved before the content change. The later steps read the request's
        // task info, which therefore must be present with at least one association.
        replicationGroupsService.updateAdvanceRestoreOptions(replicationGroup);
        // here we need to get the taskInfo to obtain the subclient and replacing the subclient content
        updateSubClientContent(replicationGroup);
        deleteVMReplicationInfoForGroup(replicationGroup);

    }

    /**
     * Api end-point for updating Advanced Restore Options Continuous Replication Group.
     * @param replicationGroup - replication group.
     */
    @RequestHandlerMethod(
            url = "replicationGroupContinuousContent.do",
            requestMethod = RequestMethod.POST
    )
    public void updateAdvanceRestoreOptionsContinuousReplicationGroup(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // Only the continuous group's restore options change here. Subclient content and VM
        // replication entries are left untouched.
        replicationGroupsService.updateAdvanceRestoreOptionsContinuousReplicationGroup(replicationGroup);

    }

    /**
     * Api end-point for updating BLR recovery options in replication groups.
     * @param replicationGroup- replication group.
     * @return - modified replication group resp.
     */
    @RequestHandlerMethod( 
           url = "blrRecoveryOptionsReplicationGroups.do",
            requestMethod = RequestMethod.POST
    )
    public ModifyReplicationGroupResp updateBLRRecoveryOptionsReplicationGroups(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // Unlike the other update handlers, this one returns the service's modify response to the
        // caller.
        return replicationGroupsService.updateBLRRecoveryOptionsReplicationGroups(replicationGroup);
    }

    /**
     * Api end-point for updating replication group advanced options.
     * @param replicationGroup - replication group.
     */
    @RequestHandlerMethod(
            url = "replicationGroupAdvancedOptions.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody void updateReplicationGroupAdvancedOptions(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) ReplicationGroup replicationGroup) {
        // Only the request's task info is forwarded. Every other field of the posted group is
        // ignored.
        replicationGroupsService.modifyReplicationGroupRequest(replicationGroup.getTaskInfo());
    }

    /**
     * Replaces, rather than appends to, the content of the subclient on the task's first
     * association with exactly the request's VMs.
     */
    private void updateSubClientContent(ReplicationGroup replicationGroup) {
        List<VsaInventoryItem> vmItems = new ArrayList<>();
            for (VMStatusInfo vmInfo : replicationGroup.getVms()) {
                // Unlike the creation path, these items set both the all-or-any-children flag and
                // the equals-or-not-equals flag to true, with the same backslash-GUID inventory
                // path.
                vmItems.add(new VsaInventoryItem.Builder().withAllOrAnyChildren(true)
                        .withEqualsOrNotEquals(true).withType(VSObjType.VM)
                        .withDisplayName(vmInfo.getName())
                        .withGuid(vmInfo.getStrGUID())
                        .withInventoryPath("\\"+vmInfo.getStrGUID())
                        .build());
            }
            // The items are converted through JSON into a subclient entity, and only its children
            // are used as the new content.
            VMSubClientEntity content = collectionService.vsaInventoryArrayJsonToVMSubClientEntity(new Gson().toJson(vmItems));
        collectionService.modifyCollectionContent(new CollectionContent(content.getChildren(), null , null),
                replicationGroup.getTaskInfo().getAssociations().get(0).getSubclientId());
    }

    /**
     * Compares VM GUIDs in the request against the source GUIDs in the group's stored replication
     * details, looked up by subclient id and task id.
     */
    private void deleteVMReplicationInfoForGroup(ReplicationGroup replicationGroup) { //should only be used for replicationGroups which have a 1-1 taskinfo-subclient association
        List<VMStatusInfo> currVMs = replicationGroup.getVms();
        // A set gives constant-time membership checks. Duplicate GUIDs in the request collapse
        // into one entry.
        Set<String> currVMsSet = new HashSet<>();
        for(VMStatusInfo vm : currVMs)
            currVMsSet.add(vm.getStrGUID());
        List<LiveSyncReplicationInfo> siteInfo = restoreService
                .getVMGroupReplicationDetails(replicationGroup.getSubClientId(), replicationGroup.getTaskInfo().getTask().getTaskId())
                .getSiteInfo();
        // Entries whose source GUID is absent from the request are stale. For example, with
        // request {A,B} and stored {A,B,C}, only C's replication id is deleted.
        List<LiveSyncReplicationInfo> olderVMs = siteInfo.stream()
                .filter(vm -> !currVMsSet.contains(vm.getSourceGuid()))
                .collect(Collectors.toList());
        // Each stale entry is deleted in its own call, tagged with the group's replication type.
        for(LiveSyncReplicationInfo olderVM : olderVMs)
            replicationGroupsService.deleteVMReplicationInfo(replicationGroup.getType(), olderVM.getReplicationId());
    }

    @RequestHandlerMethod(
            url = "replicationGroupsSimplified.do",
            requestMethod = RequestMethod.DELETE
    )
    public @RespBody
    void deleteReplicationGroupsSimplified(@ReqParam Integer repGrpId) {
        // repGrpId is not marked required, so a missing parameter reaches the service as null.
        replicationGroupsService.deleteReplicationGroupsSimplified(repGrpId);
    }

    @RequestHandlerMethod(
            url = "fsReplicationGroup.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody
    int fsCreateReplicationGroup(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.JSON) FsReplicationGroup fsReplicationGroup) {
        // Returns the service's integer result straight to the caller.
        return replicationGroupsService.fsCreateLiveSyncGroup(fsReplicationGroup);
    }

    @RequestHandlerMethod(
            url = "changeReplicationGroupName.do",
            requestMethod = RequestMethod.POST
    )
    public void handleChangeVMGroupName(
            @ReqParam int id,
            @ReqParam String name)
    {
        // Both parameters go unchecked to the service. Since id is a primitive int, it cannot be
        // null.
        replicationGroupsService.changeReplicationGroupName(id, name);
    }

    @RequestHandlerMethod(
            url = "checkRepGroupAccessNodes.do",
            requestMethod = RequestMethod.POST
    )
    public @RespBody boolean hasRepGroupAccessNodes(@ReqParamObject(
            objectType = ReqParamObject.ObjectType.NON_MSG_JSON) List<String> vendors) {
	
	// The operator company header takes priority. The plain companyId header is the fallback, and
	// both may be absent, leaving null.
	String companyId = httpRequest.getHeader("operatorCompanyId");
        if (companyId == null) {
            companyId = httpRequest.getHeader("companyId");
        }
        // A local client is a match when its instance type's string form is one of the requested
        // vendor strings. Clients without an instance type are skipped.
        List<VSPseudoClientInfo> pseudoClientList = entityService.getVSAClients(companyId);
	List<VSPseudoClientInfo> result = pseudoClientList
		.stream()
		.filter(client -> client.getVSInstanceType() != null &&  vendors.contains(client.getVSInstanceType().toString()))
		.collect(Collectors.toList());

        // The vendors are joined with commas for the service. For example, a list of v1 and v2
        // becomes "v1,v2".
        String strVendors = String.join(",", vendors);
	// A local match answers true at once. Otherwise the answer comes from the service's own check
	// using the joined vendor string.
	if(result.size() > 0){
	    return true;
	}
        return  replicationGroupsService.hasRepGroupAccessNodes(strVendors);
    }


}
