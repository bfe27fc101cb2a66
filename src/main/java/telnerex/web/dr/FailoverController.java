/*
 * Handles HTTP requests for failover groups and for the failover, failback and auto-failover
 * actions. Group create, read, update and delete, and the machine lookup, go straight to
 * DRGroupService, with the same entity-type name mapping as the dev-test handlers. The three
 * actions go to FailoverService, which builds and submits the orchestration requests. Unlike
 * dev-test creation, the operation type in a posted group is left as the client sent it.
 */
package telnerex.web.dr;

import telnerex.msgs.web.Api.AutoFailoverAction;
import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.Api.VirtualAppResp;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.VirtualAppEntity;
import telnerex.msgs.web.Ida.ClientForVApp;
import telnerex.msgs.web.Ida.VAppOperation;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DROrchestrationType;
import telnerex.msgs.web.TMMsg.GenericResp;
import telnerex.web.config.CVConfig;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class FailoverController {
    private static Logger logger = LoggerFactory.getLogger(FailoverController.class);

    @Inject
    FailoverService failoverService;

    @Inject
    DRGroupService drGroupService;

    @Inject
    CVConfig cvConfig;

    @RespBody
    @RequestHandlerMethod(url = "failoverGroup.do", requestMethod = RequestMethod.POST)
    public VirtualAppResp createFailoverGroup(
            @ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp virtualApp) {
        logger.trace("Creating Failover group");
        // No operation type is set here, so the new group keeps whatever the JSON body supplied.
        return drGroupService.createDRGroup(virtualApp);
    }

    @RespBody
    @RequestHandlerMethod(url = "failoverGroup.do", requestMethod = RequestMethod.GET)
    public List<VirtualApp> getFailoverGroupDetails(@ReqParam String vAppId) {
        logger.trace("Fetching Failover group details");
        return drGroupService.getDRGroup(vAppId);
    }

    @RespBody
    @RequestHandlerMethod(url = "failoverGroups.do", requestMethod = RequestMethod.GET)
    public List<VirtualApp> getFailoverGroups() {
        logger.trace("Fetching Failover groups");
        // The two operation codes are OR-ed into one value, so a single service query covers both
        // Failover and TestFailover groups. This works only while the two codes are distinct bit
        // flags.
        String vAppOperation = String
                .valueOf(VAppOperation.Failover.getEnumValue() | VAppOperation.TestFailover.getEnumValue());
        return drGroupService.getDRGroups(vAppOperation);
    }

    @RespBody
    @RequestHandlerMethod(url = "updateFailoverGroup.do", requestMethod = RequestMethod.POST)
    public VirtualAppResp updateFailoverGroup(
            @ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp virtualApp) {
        logger.trace("Updating Failover group");
        return drGroupService.updateDRGroup(virtualApp);
    }

    @RespBody
    @RequestHandlerMethod(url = "failoverGroup.do", requestMethod = RequestMethod.DELETE)
    public VirtualAppResp deleteFailoverGroup(@ReqParam String vAppId) {
        logger.trace("Deleting Failover group");
        return drGroupService.deleteDRGroup(vAppId);
    }

    @RespBody
    @RequestHandlerMethod(url = "failover.do", requestMethod = RequestMethod.POST)
    public CreateTaskResp performFailover(@ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp vApp,
            @ReqParamObject(required = true, objectType = ObjectType.JSON) DROrchestrationType drOrchestrationType,
            @ReqParam(required = false, defaultVal="") boolean skipDisableNetworkAdapter, @ReqParamObject(required = false, objectType = ObjectType.JSON) List<Integer> repIds) {
        logger.trace("Initiating " + drOrchestrationType.name() + " failover task for vappId:" + vApp.getVAppEntity().getVAppId());
        // When repIds is omitted or empty, the service falls back to every replication id of the
        // group. A non-empty list switches it to selective replication of just those ids.
        return failoverService.performFailover(vApp, drOrchestrationType, skipDisableNetworkAdapter, repIds);
    }

    @RespBody
    @RequestHandlerMethod(url = "failback.do", requestMethod = RequestMethod.POST)
    public CreateTaskResp performFailback(@ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp vApp,
            @ReqParamObject(required = true, objectType = ObjectType.JSON) DROrchestrationType drOrchestrationType,
            @ReqParam(required = false) Integer subclientId) {
        logger.trace("Initiating failback task for vappid: " + vApp.getVAppEntity().getVAppId());
        // The failback options are built from all of the group's replication ids, and disabling of
        // network adapters is never skipped on this path.
        return failoverService.performFailback(vApp, drOrchestrationType, subclientId);
    }

    @RespBody
    @RequestHandlerMethod(url = "failoverMachines.do", requestMethod = RequestMethod.GET)
    public List<ClientForVApp> getFailoverMachinesList(@ReqParam String entityID, @ReqParam String entityType,
            @ReqParam String vAppSource) {
        logger.trace("Fetching Failover eligible machines");
        // This is the same translation as the dev-test machine lookup. The names client and
        // clientGroup, in any case, become numeric entity codes, and any other value passes
        // through.
        if ("client".equalsIgnoreCase(entityType))
            entityType = String.valueOf(EntityType.CLIENT_ENTITY.getEnumValue());
        else if ("clientGroup".equalsIgnoreCase(entityType))
            entityType = String.valueOf(EntityType.CLIENT_GROUP_ENTITY.getEnumValue());
        return drGroupService.getDRMachinesList(entityID, entityType, vAppSource);
    }

    @RespBody
    @RequestHandlerMethod(url = "autoFailover.do", requestMethod = RequestMethod.POST)
    public GenericResp performAutoFailover(
            @ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualAppEntity vAppEntity,
            @ReqParamObject(required = true, objectType = ObjectType.JSON) AutoFailoverAction action) {
        logger.trace("Initiating auto failover task for vappid: " + vAppEntity.getVAppId());
        // Only the group entity is sent, not the full group. The reply is the server's
        // GenericResp, or an empty one when the server returns nothing.
        return failoverService.performAutoFailover(vAppEntity, action);
    }
}
