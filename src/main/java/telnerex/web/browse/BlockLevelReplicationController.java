/*
 * Exposes block-level replication operations as web endpoints, each bound to a URL and HTTP
 * method, with query parameters bound through ReqParam and JSON bodies through ReqParamObject.
 * Most handlers forward their arguments to a single BlockLevelReplicationService call and return
 * its result as the response body. Two handlers differ: blr.do GET combines three service calls,
 * and vibUrl.do reads from UtilService. One group posts a BlockReplicationInfo and selects an
 * OperationType for a shared performAction call. Another group addresses a pair by subclient, pair
 * and destination proxy client ids.
 */
package telnerex.web.browse;

import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.MachineBrowseMountPathInfo;
import telnerex.msgs.web.BlockReplication.BLRClusterInfo;
import telnerex.msgs.web.BlockReplication.BLRDeletePairResp;
import telnerex.msgs.web.BlockReplication.BLRRecoveryOptions;
import telnerex.msgs.web.BlockReplication.BLRRecoveryType;
import telnerex.msgs.web.BlockReplication.BLRUpdateRecoveryOptionsResp;
import telnerex.msgs.web.BlockReplication.BLRVAIOFilterOpType;
import telnerex.msgs.web.BlockReplication.BLRVMOpReq;
import telnerex.msgs.web.BlockReplication.BLRVMOpResp;
import telnerex.msgs.web.BlockReplication.BlockReplicationBootInfo;
import telnerex.msgs.web.BlockReplication.BlockReplicationBootType;
import telnerex.msgs.web.BlockReplication.BlockReplicationInfo;
import telnerex.msgs.web.BlockReplication.BlrRestorePoint;
import telnerex.msgs.web.BlockReplication.GetBlockReplicationBootInfoResp;
import telnerex.msgs.web.BlockReplication.GetBlockReplicationInfoResp;
import telnerex.msgs.web.BlockReplication.GetVMScaleResp;
import telnerex.msgs.web.BlockReplication.VMNetworkCard;
import telnerex.msgs.web.EVGui.SetBlockLevelReplicationRequest;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;
import telnerex.web.util.UtilService;
import telnerex.web.vsa.CollectionService;
import telnerex.web.vsa.ServerService;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class BlockLevelReplicationController {

    private static Logger logger = LoggerFactory.getLogger(BlockLevelReplicationController.class);

    /**
     * Target of every handler except getVibUrl; the controller does no checking of its own beyond
     * the required flags declared on the parameters.
     */
    @Inject
    BlockLevelReplicationService blrService;

    @Inject
    CollectionService collectionService;

    @Inject
    EntityService entityService;

    @Inject
    ServerService serverService;

    @Inject
    ReplicationGroupsService replicationGroupsService;

    /**
     * Used only by getVibUrl.
     */
    @Inject
    UtilService utilService;


    /**
     * Shares the blr.do URL with the detail handler below, and the request method alone decides
     * which one runs; here pairId is marked required, while the GET handler leaves it unmarked.
     */
    @RequestHandlerMethod(url = "blr.do", requestMethod = RequestMethod.DELETE)
    @RespBody
    public BLRDeletePairResp deleteBLR(@ReqParam(required = true) Integer pairId) {
        return blrService.deleteBLR(pairId);
    }

    /**
     * Takes no parameters and returns the service response object directly.
     */
    @RequestHandlerMethod(url = "blrs.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetBlockReplicationInfoResp getVMGroupReplicationDetails() {
        return blrService.getBLRs();
    }

    /**
     * Assembles the detail view from three service calls for the same pairId: pair info under
     * DETAIL, then boot details for TESTBOOT and for PERMANENT under keys of those names. The raw
     * HashMap becomes the response body, so callers depend on these exact key strings, and pairId,
     * not marked required, may reach all three calls unset.
     */
    @RequestHandlerMethod(url = "blr.do", requestMethod = RequestMethod.GET)
    @RespBody
    public HashMap getBlockLevelReplicationDetail(@ReqParam Integer pairId) {
        HashMap hmDetails = new HashMap();
        GetBlockReplicationInfoResp resp = blrService.getBLR(pairId);
        hmDetails.put("DETAIL", resp);
        GetBlockReplicationBootInfoResp testBootDetailResponse = blrService.getBootDetails(pairId, BlockReplicationBootType.TESTBOOT);
        hmDetails.put("TESTBOOT", testBootDetailResponse);
        GetBlockReplicationBootInfoResp permBootDetailResponse = blrService.getBootDetails(pairId, BlockReplicationBootType.PERMANENT);
        hmDetails.put("PERMANENT", permBootDetailResponse);
        return hmDetails;
    }

    @RequestHandlerMethod(url = "blrStats.do", requestMethod = RequestMethod.GET)
    @RespBody
    public BlockReplicationInfo getBLRStats(@ReqParam Integer pairId) {
        return blrService.getBLRStats(pairId);
    }

    /**
     * The two ids travel as separate parameters, and the recovery options arrive as a required
     * JSON object bound to BLRRecoveryOptions.
     */
    @RequestHandlerMethod(url = "updateBLRPairRecoveryOptions.do", requestMethod = RequestMethod.POST)
    @RespBody
    public BLRUpdateRecoveryOptionsResp updateBLRPairRecoveryOptions(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BLRRecoveryOptions newOptions) {
        return blrService.updateBLRPairRecoveryOptions(subclientId, pairId, newOptions);
    }

    /**
     * The JSON body is not marked required here, unlike the lifecycle handlers further down.
     */
    @RequestHandlerMethod(url = "createMount.do", requestMethod = RequestMethod.POST)
    @RespBody
    public CreateTaskResp createMount(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) BLRVMOpReq blrVMOpReq) {
        return blrService.createMount(blrVMOpReq);
    }

    /**
     * Fifteen arguments are forwarded by position. Several neighbours share a type (three Integer
     * ids, five Strings, two Booleans), so a reordering would still compile while mixing up
     * values. hostName, blrScheduleInfo, isLatestRP, isEmergencyFailover and recoveryType are
     * marked optional, and restorePoint and vmNetworkCard carry no required flag, so any of these
     * may arrive unset. bootType is a free String rather than the BlockReplicationBootType enum
     * used by the detail handler.
     */
    @RequestHandlerMethod(url = "createBoot.do", requestMethod = RequestMethod.POST)
    @RespBody
    public CreateTaskResp createBoot(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId, @ReqParam(required = true) String destinationName, @ReqParam(required = true) String vmName, @ReqParam(required = true) String vmUUId, @ReqParam(required = true) Long timeInSec, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) BlrRestorePoint restorePoint, @ReqParam(required = true) String bootType, @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) VMNetworkCard vmNetworkCard, @ReqParam(required = false) String hostName, @ReqParamObject(required = false, objectType = ReqParamObject.ObjectType.JSON) BlockLevelReplicationScheduleInfo blrScheduleInfo, @ReqParam(required = false) Boolean isLatestRP, @ReqParam(required = false) Boolean isEmergencyFailover, @ReqParamObject(required = false, objectType = ReqParamObject.ObjectType.JSON) BLRRecoveryType recoveryType) {
        return blrService.createBoot(subclientId, pairId, dstProxyClientId, destinationName, vmName, vmUUId, timeInSec, restorePoint, bootType, vmNetworkCard, hostName, blrScheduleInfo, isLatestRP, isEmergencyFailover, recoveryType);
    }

    /**
     * Declared void, so nothing from the service reaches the response body; all six identifiers
     * are required.
     */
    @RequestHandlerMethod(url = "boot.do", requestMethod = RequestMethod.DELETE)
    @RespBody
    public void deleteBoot(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId, @ReqParam(required = true) String vmName, @ReqParam(required = true) String vmUUId, @ReqParam(required = true) Integer vmBootId) {
        blrService.deleteBoot(subclientId, pairId, dstProxyClientId, vmName, vmUUId, vmBootId);
    }

    /**
     * Clears creationTime, status and statusMessage on the posted object before forwarding it, so
     * whatever the client sent for those three fields never reaches extendBootExpiry. The object
     * is changed in place, and its other fields pass through as received.
     */
    @RequestHandlerMethod(url = "extendBootExpiry.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GenericResp extendBootExpiry(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) BlockReplicationBootInfo blrBootInfo) {
        blrBootInfo.setCreationTime(null);
        blrBootInfo.setStatus(null);
        blrBootInfo.setStatusMessage(null);
        return blrService.extendBootExpiry(blrBootInfo);
    }

    /**
     * Shares performVAIOOperation with uninstallVAIO. Install passes the caller's vibUrl, the
     * INSTALL op type, and a fixed false in the slot that uninstallVAIO fills from detachVMs.
     */
    @RequestHandlerMethod(url = "installVAIO.do", requestMethod = RequestMethod.POST)
    @RespBody
    public CreateTaskResp installVAIO(@ReqParam(required = true) Integer clientId, @ReqParam(required = true) String clientName, @ReqParam(required = true) Integer instanceId, @ReqParam(required = true) String instanceName, @ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) List<BLRClusterInfo> clusters, @ReqParam(required = true) String vibUrl) {
        return blrService.performVAIOOperation(clientId, clientName, instanceId, instanceName, clusters, vibUrl, BLRVAIOFilterOpType.INSTALL, false);
    }

    /**
     * The content type is set to PLAIN, so the URL string is returned as a bare text body rather
     * than a serialized object.
     */
    @RequestHandlerMethod(url = "vibUrl.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String getVibUrl() {
        return utilService.getVibUrl();
    }

    /**
     * Passes null in the vib URL slot, which only install fills, and forwards the caller's
     * detachVMs flag.
     */
    @RequestHandlerMethod(url = "uninstallVAIO.do", requestMethod = RequestMethod.POST)
    @RespBody
    public CreateTaskResp uninstallVAIO(@ReqParam(required = true) Integer clientId, @ReqParam(required = true) String clientName, @ReqParam(required = true) Integer instanceId, @ReqParam(required = true) String instanceName, @ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) List<BLRClusterInfo> clusters, @ReqParam(required = true) Boolean detachVMs) {
        return blrService.performVAIOOperation(clientId, clientName, instanceId, instanceName, clusters, null, BLRVAIOFilterOpType.UNINSTALL, detachVMs);
    }

    /**
     * The six lifecycle handlers (resync, resume, reset, stop, suspend, start) differ only in the
     * OperationType passed to performAction with the posted pair info. Each returns the service's
     * Boolean as the response.
     */
    @RequestHandlerMethod(url = "resyncBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean resyncBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.RESYNC);
    }

    @RequestHandlerMethod(url = "resumeBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean resumeBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.RESUME);
    }

    @RequestHandlerMethod(url = "resetBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean resetBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.RESET);
    }

    /**
     * The four failover handlers (abort failback, failback, resume failover, cancel failover) take
     * the same three required ids. Each calls its own service method rather than a shared call
     * with an operation code.
     */
    @RequestHandlerMethod(url = "abortFailbackBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public BLRVMOpResp abortFailbackBLR(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId) {
        return blrService.abortFailback(subclientId, pairId, dstProxyClientId);
    }

    @RequestHandlerMethod(url = "failbackBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public BLRVMOpResp failbackBLR(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId) {
        return blrService.failbackBLR(subclientId, pairId, dstProxyClientId);
    }

    @RequestHandlerMethod(url = "resumeFailoverBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public BLRVMOpResp resumeFailoverBLR(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId) {
        return blrService.resumeFailoverBLR(subclientId, pairId, dstProxyClientId);
    }

    @RequestHandlerMethod(url = "cancelFailoverBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public BLRVMOpResp cancelFailoverBLR(@ReqParam(required = true) Integer subclientId, @ReqParam(required = true) Integer pairId, @ReqParam(required = true) Integer dstProxyClientId) {
        return blrService.cancelFailoverBLR(subclientId, pairId, dstProxyClientId);
    }

    @RequestHandlerMethod(url = "stopBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean stopBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.STOP);
    }

    @RequestHandlerMethod(url = "suspendBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean suspendBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.SUSPEND);
    }

    @RequestHandlerMethod(url = "startBLR.do", requestMethod = RequestMethod.POST)
    @RespBody
    public Boolean startBLR(@ReqParamObject(required = true, objectType = ReqParamObject.ObjectType.JSON) BlockReplicationInfo siteInfo) {
        return blrService.performAction(siteInfo, OperationType.START);
    }

    /**
     * None of the three parameters is marked required, so any may reach getRPs unset; the proxy id
     * is spelled destProxyClientId here, not dstProxyClientId as in the other handlers.
     */
    @RequestHandlerMethod(url = "restorePoints.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetVMScaleResp getRPs(@ReqParam Integer subclientId, @ReqParam Integer destProxyClientId, @ReqParam String vmUuid) {
        return blrService.getRPs(subclientId, destProxyClientId, vmUuid);
    }

    /**
     * Returns a primitive boolean, unlike the Boolean of the lifecycle handlers, so a null from
     * the service would throw on unboxing.
     */
    @RequestHandlerMethod(url = "createReplicationGroupFsBlr.do", requestMethod = RequestMethod.POST)
    @RespBody
    public boolean createReplicationGroupFsBlr(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) SetBlockLevelReplicationRequest replicationGroup) {
        return blrService.createReplicationGroupFsBlr(replicationGroup);
    }

    /**
     * clientId is not marked required and is forwarded unchanged.
     */
    @RequestHandlerMethod(url = "getMountPaths.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<MachineBrowseMountPathInfo> getMountPaths(@ReqParam Integer clientId) {
        return blrService.getMountPaths(clientId);
    }

}
