/*
 * Handles HTTP requests for dev-test groups, and each handler passes its work to the injected
 * DRGroupService, keeping no state of its own. Creating a group first stamps the LiveMount
 * operation type on the posted group. The group list is built from two service queries. The
 * machine lookup first maps readable entity-type names to the numeric codes the service receives.
 */
package telnerex.web.dr;

import telnerex.msgs.web.Api.VirtualApp;
import telnerex.msgs.web.Api.VirtualAppResp;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.Ida.ClientForVApp;
import telnerex.msgs.web.Ida.VAppOperation;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.ReqParamObject.ObjectType;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class DevtestController {
    private static Logger logger = LoggerFactory.getLogger(DevtestController.class);

    @Inject
    DRGroupService drGroupService;

    @RespBody
    @RequestHandlerMethod(url = "devtestGroup.do", requestMethod = RequestMethod.POST)
    public VirtualAppResp createDevtestGroup(
            @ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp virtualApp) {
        logger.trace("Creating Devtest group");
        // The operation type is overwritten whatever the JSON body carried, so every group created
        // here is a LiveMount group. The update endpoint below does not reset it.
        virtualApp.setOperationType(VAppOperation.LiveMount);
        return drGroupService.createDRGroup(virtualApp);
    }

    @RespBody
    @RequestHandlerMethod(url = "devtestGroup.do", requestMethod = RequestMethod.GET)
    public List<VirtualApp> getDevtestGroupDetails(@ReqParam String vAppId) {
        logger.trace("Fetching Devtest group details");
        return drGroupService.getDRGroup(vAppId);
    }

    @RespBody
    @RequestHandlerMethod(url = "devtestGroups.do", requestMethod = RequestMethod.GET)
    public List<VirtualApp> getDevtestGroups() {
        logger.trace("Fetching Devtest groups");
        List<VirtualApp> devTestGroups = new ArrayList<VirtualApp>();
        // Each query takes a single operation code as a decimal string. Both results are appended
        // in order, LiveMount groups first and then VirtualLab groups, with no de-duplication
        // between them.
        devTestGroups.addAll(drGroupService.getDRGroups(String.valueOf(VAppOperation.LiveMount.getEnumValue())));
        devTestGroups.addAll(drGroupService.getDRGroups(String.valueOf(VAppOperation.VirtualLab.getEnumValue())));
        return devTestGroups;
    }

    @RespBody
    @RequestHandlerMethod(url = "updateDevtestGroup.do", requestMethod = RequestMethod.POST)
    public VirtualAppResp updateDevtestGroup(
            @ReqParamObject(required = true, objectType = ObjectType.JSON) VirtualApp virtualApp) {
        logger.trace("Updating Devtest group");
        return drGroupService.updateDRGroup(virtualApp);
    }

    @RespBody
    @RequestHandlerMethod(url = "devtestGroup.do", requestMethod = RequestMethod.DELETE)
    public VirtualAppResp deleteDevtestGroup(@ReqParam String vAppId) {
        logger.trace("Deleting Devtest group");
        return drGroupService.deleteDRGroup(vAppId);
    }

    @RespBody
    @RequestHandlerMethod(url = "devtestMachines.do", requestMethod = RequestMethod.GET)
    public List<ClientForVApp> getDevtestMachinesList(@ReqParam String entityID, @ReqParam String entityType,
            @ReqParam String vAppSource) {
        logger.trace("Fetching Devtest eligible machines");
        // The match ignores case, so "Client" maps too. Any other value, including a numeric code,
        // reaches the service unchanged. A null entityType also falls through both tests, because
        // equalsIgnoreCase returns false for null.
        if ("client".equalsIgnoreCase(entityType))
            entityType = String.valueOf(EntityType.CLIENT_ENTITY.getEnumValue());
        else if ("clientGroup".equalsIgnoreCase(entityType))
            entityType = String.valueOf(EntityType.CLIENT_GROUP_ENTITY.getEnumValue());
        return drGroupService.getDRMachinesList(entityID, entityType, vAppSource);
    }
}
