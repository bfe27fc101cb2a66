/*
 * Turns agent operations from the web layer into requests sent through ServerBroker to REST-style
 * server paths, and turns the replies into return values or ServerExceptions. Changes to an
 * agent's activity, properties, license setup or retirement are followed by refreshes through
 * EntityService. Those refreshes run only once no error has been reported, so a failed change
 * leaves earlier data as it was. The share (3DFS) calls and the list lookup turn every failure,
 * including a null reply, into a ServerException. The two support checks answer from a group
 * lookup first and fall back to fixed switch tables of application ids.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.ActivityControlOptions;
import telnerex.msgs.web.App.Associations;
import telnerex.msgs.web.App.EntityActivityType;
import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.Get3DFSShareResp;
import telnerex.msgs.web.App.Get3DFSShareStatusResp;
import telnerex.msgs.web.App.GetAgentPropertiesResponse;
import telnerex.msgs.web.App.GetAgentsListReq;
import telnerex.msgs.web.App.GetAgentsListRes;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.RetireAgentResponse;
import telnerex.msgs.web.App.Set3DFSSharePropsReq;
import telnerex.msgs.web.App.Set3DFSSharePropsResp;
import telnerex.msgs.web.App.SetAgentPropertiesRequest;
import telnerex.msgs.web.App.SetAgentPropertiesResponse;
import telnerex.msgs.web.App.TDFSShareInfo;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.CVGui.SLA_Entity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.TMMsg.AppTypes;
import telnerex.msgs.web.TMMsg.IDAEntityWithPlatformType;
import telnerex.msgs.web.TMMsg.LicenseReconfigurationReq;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.ServerResponse;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentService {
    private static Logger logger = LoggerFactory.getLogger(AgentService.class);
    /**
     * Used to refresh client and agent data after a change succeeds.
     */
    @Inject
    private EntityService entityService;

    /**
     * Sends every request built here and decodes the reply into the given message class.
     */
    @Inject
    ServerBroker serverBroker;

    /**
     * Only used to check a retire reply for errors.
     */
    @Inject
    ClientPropertiesUtil clientPropertiesUtil;


    /**
     * Enables or disables one activity type on an agent by posting agent properties. Returns
     * "Success" only when the first reply entry has error code 0, and "Error" for a non-zero code,
     * a null first entry or any exception.
     */
    public String manageActivityForAgent(Integer clientId, Integer applicationId, Integer activityType,Boolean action) {

        SetAgentPropertiesRequest req = new SetAgentPropertiesRequest();
        Associations associations = new Associations();
        GenericEntity idaEntity = new GenericEntity();
        // Marks the target as an application-type entity identified by both client id and
        // application id.
        idaEntity.set_type_(EntityType.APPTYPE_ENTITY);
        idaEntity.setClientId(clientId);
        idaEntity.setApplicationId(applicationId);
        associations.getEntity().add(idaEntity);
        req.setAssociation(associations);
        ActivityControlOptions opts = new ActivityControlOptions();
        // true enables the activity and false disables it, with the delayed-enable option switched
        // off.
        opts.setEnableActivityType(action);
        opts.setEnableAfterADelay(false);
        // Picks the enum constant whose numeric value equals activityType; if no constant matches,
        // the option is sent with no activity type set.
        for (EntityActivityType t : EntityActivityType.values()) {
            if (activityType.equals(t.getEnumValue())) {
                opts.setActivityType(t);
                break;
            }
        }
          // Adds this single option to the request's activity control list.
          req.getAgentProperties().getIdaActivityControl().getActivityControlOptions().add(opts);
        RequestObject reqHolder = RequestObject.post("/Agent", req);
        try {
            SetAgentPropertiesResponse resp = serverBroker.getResponse(reqHolder, SetAgentPropertiesResponse.class);
            logger.debug("Response received for agent properties");
            // Only the first reply entry is checked; any further entries are ignored.
            if (resp.getResponse().get(0) != null && resp.getResponse().get(0).getErrorCode() == 0) {
                // The client is refreshed only on success, so a failed change triggers no refresh.
                entityService.refreshClient(clientId);
                return "Success";
            }
        } catch (Exception e) {
            // Any exception, including one from reading an empty reply list, is reported as
            // "Error" instead of propagating.
            return "Error";
        }
        return "Error";
    }




    /**
     * Adds the agent as an association, sets a type on each backup access node, and posts the
     * properties. Throws a ServerException with the server's code and text when the first reply
     * entry reports an error; otherwise refreshes the client's agents and then the client.
     * fieldName is only used in the error log.
     */
    public void updateAgentProperties(SetAgentPropertiesRequest req, int clientId, int appId, String fieldName, String serverErrror){
        // The request must already carry an associations object; the agent entity is appended to
        // the entities it already holds.
        Associations associations = req.getAssociation();
        GenericEntity idaEntity = new GenericEntity();
        idaEntity.set_type_(EntityType.APPTYPE_ENTITY);
        idaEntity.setClientId(clientId);
        idaEntity.setApplicationId(appId);
        associations.getEntity().add(idaEntity);
        // A node with a non-blank client name is typed as a client even if a group name is also
        // set; a node with only a group name becomes a client group; a node with neither keeps its
        // existing type.
        req.getAgentProperties().getBackupConfiguration().getBackupDataAccessNodes().stream().forEach(accessNode -> {
            if (!StringUtils.isBlank(accessNode.getClientName())) {
                accessNode.set_type_(EntityType.CLIENT_ENTITY);
            } else if (!StringUtils.isBlank(accessNode.getClientGroupName())) {
                accessNode.set_type_(EntityType.CLIENT_GROUP_ENTITY);
            }
        });
        RequestObject reqHolder = RequestObject.post("/Agent", req);
        SetAgentPropertiesResponse resp = serverBroker.getResponse(reqHolder, SetAgentPropertiesResponse.class);
        // An empty reply list counts as success, with error code 0 and no message, so the check
        // below passes and the refreshes run.
        int errorCode = resp.getResponse().isEmpty() ? 0 : resp.getResponse().get(0).getErrorCode();
        String errorMessage = resp.getResponse().isEmpty() ? null : resp.getResponse().get(0).getErrorString();

        if (!resp.getResponse().isEmpty() && errorCode != 0) {
            logger.error("Error in updating {} for client {}", fieldName, clientId);
            throw new ServerException(errorCode, errorMessage, true);
        }

        // Agents are refreshed before the client itself.
        entityService.refreshAgentsForClient(clientId);
        entityService.refreshClient(clientId);

    }

    /**
     * Returns true only for application ids 37 and 125 and false for any other id.
     */
    public boolean isBackupsetSupportForInstnace(GenericEntity genericEntity) {
        switch (genericEntity.getApplicationId()) {
            case 37:
            case 125:
                return true;
        }
        return false;
    }

    /**
     * Returns true when the id belongs to the instance-supported group; otherwise the switch
     * decides. So 37 returns true even if the group lacks it, while an id in neither place, such
     * as 1 when the group lacks it, returns false.
     */
    public boolean isInstanceSupported(Integer applicationId){
        if(AppTypes.APPGRP_INSTANCE_SUPPORTED_APPTYPES.isIdExists(applicationId)){
            return  true;
        }
        switch(applicationId){
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 16:
            case 22:
            case 23:
            case 37:
            case 51:
            case 52:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 70:
            case 77:
            case 79:
            case 80:
            case 81:
            case 90:
            case 103:
            case 104:
            case 106:
            case 134:
            case 602:
                return true;
            default:
                return false;
            }
        }

    /**
     * Fetches all agents of the client at property level 20 and returns the one whose application
     * id matches, with the reply's meta info attached. Returns an empty IDAInfo when none match,
     * and wraps any failure in a ServerException carrying its message.
     */
    public IDAInfo getFsAgentDetails(Integer clientId, Integer applicationId, Boolean isArchival) {

        try {
            // For clientId 5, applicationId 33 and isArchival true, the URL becomes
            // /Agent?clientId=5&applicationId=33&propertyLevel=20&isArchiverClient=true; a null or
            // false isArchival leaves the last parameter off.
            String url = "/Agent?clientId=" + clientId + "&applicationId=" + applicationId + "&propertyLevel=" + 20;

            if (isArchival != null && isArchival) {
                url = url + "&isArchiverClient=true";
            }
            RequestObject agentReq = RequestObject.get(url);

            // custom request headers
            Map<String, String> customHeaders = new HashMap<>();
            // Sends the EntitySecurityData header with value true on this request only.
            customHeaders.put("EntitySecurityData", "true");
            agentReq.setCustomHeaders(customHeaders);

            GetAgentPropertiesResponse agentPropsResp = serverBroker.getResponse(agentReq, GetAgentPropertiesResponse.class);

            List<IDAInfo> agentsOfClient = agentPropsResp.getAgentProperties();

            // The first matching agent wins, and only that agent receives the reply's meta info.
            for (IDAInfo idaInfo : agentsOfClient) {
                if (idaInfo.getIdaEntity().getApplicationId().equals(applicationId)) {
                    idaInfo.setMetaInfo(agentPropsResp.getMetaInfo());
                    return idaInfo;
                }
            }
            return new IDAInfo();
        } catch (Exception e) {
            throw new telnerex.web.core.net.ServerException(e.getMessage());
        }

    }

    /**
     * Works the opposite way to the instance check. Membership in the group of unsupported types
     * returns false, then listed ids return false and any other id returns true; for example 2
     * returns false, and 37 returns true unless the group holds it.
     */
    public boolean isBackupSetSupported(Integer applicationId){

            if(AppTypes.APPGRP_BACKUPSET_NOT_SUPPORTED_APPTYPES.isIdExists(applicationId)){
                return false;
            }
            switch(applicationId){
                case 2:
                case 3:
                case 5:
                case 6:
                case 9:
                case 15:
                case 22:
                case 23:
                case 24:
                case 25:
                case 27:
                case 31:
                case 32:
                case 40:
                case 47:
                case 48:
                case 50:
                case 51:
                case 53:
                case 59:
                case 61:
                case 65:
                case 67:
                case 68:
                case 69:
                case 71:
                case 75:
                case 76:
                case 77:
                case 79:
                case 80:
                case 81:
                case 87:
                case 104:
                    return false;
                default:
                    return true;
            }
        }


    /**
     * Posts a license reconfiguration for one application on the client, always with platform type
     * 1. A non-zero error code throws a ServerException with the server's message, and the
     * client's agents are refreshed only on success.
     */
    public void reconfigureAgent(Integer clientId, Integer applicationId) {
        logger.debug("Reconfiguring agent {} for client {}", applicationId, clientId);
        LicenseReconfigurationReq req = new LicenseReconfigurationReq();

        IDAEntityWithPlatformType idaEntityWithPlatformType = new IDAEntityWithPlatformType();
        idaEntityWithPlatformType.getAppType().setApplicationId(applicationId);
        idaEntityWithPlatformType.setPlatformType(1);

        req.getAppTypeswithPlatform().add(idaEntityWithPlatformType);
        req.getClientInfo().setClientId(clientId);

        RequestObject reqObj = RequestObject.post("/Client/License/Reconfigure", req);
        GenericResp resp = serverBroker.getResponse(reqObj, GenericResp.class);

        if (resp.getErrorCode() != 0) {
            logger.error("Failed to reconfigure agent {} for client {}. Error: {}", applicationId, clientId, resp.getErrorMessage());
            throw new ServerException(resp.getErrorMessage());
        }
        entityService.refreshAgentsForClient(clientId);
    }
    /**
     * Maps the ids onto query parameters: applicationId goes to agentType and subclientId to
     * appId, so (33, 0, 0) requests /Agent/sla?agentType=33&appId=0&clientId=0. A null reply and
     * any other failure both end as a ServerException.
     */
    public SLA_Entity getSLAEntityForAgent(Integer applicationId, Integer clientId,Integer subclientId) {

        try {
            RequestObject reqObj = RequestObject.get("/Agent/sla?agentType="+applicationId+"&appId="+subclientId+"&clientId="+clientId);
            SLA_Entity entity = serverBroker.getResponse(reqObj, SLA_Entity.class);
            if (entity == null) {
                throw new ServerException("Unable to fetch SLA entity");
            }
            return entity;
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    /**
     * Returns the share list from /Client/{clientId}/3DFSShares; a null reply raises an exception
     * that the catch then wraps again in a ServerException.
     */
    public List<TDFSShareInfo> getTDFSShare(Integer clientId) {

        try {
            RequestObject reqObj = RequestObject.get("/Client/"+clientId+"/3DFSShares");
            Get3DFSShareResp get3DFSShareResp = serverBroker.getResponse(reqObj, Get3DFSShareResp.class);
            if (get3DFSShareResp == null) {
                throw new ServerException("Unable to fetch 3DFS Shares");
            }
            return get3DFSShareResp.getTdfsShares();
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    /**
     * Reads the detailed status text of one named share served by the given media agent.
     */
    public String getTDFSShareStatus(Integer mediaAgentId,String shareName ) {

        try {
            RequestObject reqObj = RequestObject.get("/3DFSShare/tdfsServer/"+mediaAgentId+"/share/"+shareName+"/status");
            Get3DFSShareStatusResp get3DFSShareResp = serverBroker.getResponse(reqObj, Get3DFSShareStatusResp.class);
            if (get3DFSShareResp == null) {
                throw new ServerException("Unable to fetch status");
            }
            return get3DFSShareResp.getDetailedStatus();
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    /**
     * Sends a DELETE to /3DFSShare whose body holds a share info with only the share id set, and
     * returns the reply's error response for the caller to inspect.
     */
    public telnerex.msgs.web.App.GenericResp deleteTDFSShare(Integer shareId,  String shareName) {
        try {
            Set3DFSSharePropsReq set3DFSSharePropsReq = new Set3DFSSharePropsReq();
            TDFSShareInfo shareInfo = new TDFSShareInfo();
            shareInfo.setShareId(shareId);
           set3DFSSharePropsReq.setShareInfo(shareInfo);
            RequestObject reqObj = RequestObject.delete("/3DFSShare", set3DFSSharePropsReq);
            Set3DFSSharePropsResp get3DFSShareResp = serverBroker.getResponse(reqObj, Set3DFSSharePropsResp.class);
            if (get3DFSShareResp == null) {
                throw new ServerException("Unable to delete");
            }
            return get3DFSShareResp.getErrorResp();
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    /**
     * Sends the caller's share info unchanged with PUT and returns the reply's error response; a
     * non-zero code inside that response is not turned into an exception here.
     */
    public telnerex.msgs.web.App.GenericResp updateTDFSShare( TDFSShareInfo tdfsShareInfo) {
        try {
            Set3DFSSharePropsReq set3DFSSharePropsReq = new Set3DFSSharePropsReq();
            set3DFSSharePropsReq.setShareInfo(tdfsShareInfo);
            RequestObject reqObj = RequestObject.put("/3DFSShare", set3DFSSharePropsReq);
            Set3DFSSharePropsResp get3DFSShareResp = serverBroker.getResponse(reqObj, Set3DFSSharePropsResp.class);
            if (get3DFSShareResp == null) {
                throw new ServerException("Unable to update");
            }
            return get3DFSShareResp.getErrorResp();
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }
    /**
     * Same flow as the update, but sent with POST.
     */
    public telnerex.msgs.web.App.GenericResp addTDFSShare( TDFSShareInfo tdfsShareInfo) {
        try {
            Set3DFSSharePropsReq set3DFSSharePropsReq = new Set3DFSSharePropsReq();
            set3DFSSharePropsReq.setShareInfo(tdfsShareInfo);
            RequestObject reqObj = RequestObject.post("/3DFSShare", set3DFSSharePropsReq);
            Set3DFSSharePropsResp get3DFSShareResp = serverBroker.getResponse(reqObj, Set3DFSSharePropsResp.class);
            if (get3DFSShareResp == null) {
                throw new ServerException("Unable to add");
            }
            return get3DFSShareResp.getErrorResp();
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }

    /**
     * Forwards the list request unchanged and returns the reply as is, turning a null reply into a
     * ServerException.
     */
    public GetAgentsListRes getAgentsForClistList(GetAgentsListReq getAgentsListReq) {
        try {
            RequestObject reqObj = RequestObject.post("/GetAgentsList", getAgentsListReq);
            GetAgentsListRes resp = serverBroker.getResponse(reqObj, GetAgentsListRes.class);
            if (resp == null) {
                throw new ServerException("Unable to fetch Agents List");
            }
            return resp;
        } catch (Exception e) {
            throw new ServerException(e);
        }
    }

    /**
     * Sends a DELETE to /Agent/{clientId}/{appId}/Retire and lets the broker decode either a
     * retire reply or a generic reply. The returned value is null when the reply is not a retire
     * reply but passed the error check.
     */
    public RetireAgentResponse retireAgent(Integer clientId, Integer appId){
    logger.debug("Retiring client {} and appId {}",clientId,appId);
        RequestObject req = RequestObject.delete("/Agent/"+clientId+"/"+appId+"/Retire");
        RetireAgentResponse retireResponse=null;
        ServerResponse serviceResp=null;
        telnerex.msgs.web.Api.GenericResp genericResp=null;
        try {
            serviceResp = serverBroker.getServerResponse(req, RetireAgentResponse.class, telnerex.msgs.web.Api.GenericResp.class);
            // The reply is checked for errors here, before its type is inspected.
            clientPropertiesUtil.checkAndThrowRetireError(serviceResp);

            if (serviceResp.getResponse() instanceof RetireAgentResponse) {
                retireResponse = (RetireAgentResponse) serviceResp.getResponse();
                // A retire reply with no nested response is treated as success.
                if (retireResponse.getResponse()!=null && retireResponse.getResponse().getErrorCode() != 0) {
                    throw new ServerException(retireResponse.getResponse().getErrorString());
                }
            }
            // The client is refreshed only after every check has passed.
            entityService.refreshClient(clientId);
            return retireResponse;
        } catch (Exception e) {
            // Every failure, including the ones thrown above, is logged with both ids and rethrown
            // wrapped in a ServerException.
            logger.error("Retiring agent with clientId {} appId {} failed: {}",clientId,appId,e.getMessage());
            throw new ServerException(e);
        }
    }


}
