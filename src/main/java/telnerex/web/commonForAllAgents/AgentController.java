/*
 * Maps agent-related web URLs to handler methods through annotations, and each handler only
 * forwards its request parameters to one of three injected services and returns that service's
 * result. Read-only lookups use GET, changes use POST and retiring uses DELETE. Handlers marked
 * with a plain content type return bare text, booleans or a list. The rest return message objects,
 * and the void handlers carry no response-body annotation.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.GetAgentsListReq;
import telnerex.msgs.web.App.GetAgentsListRes;
import telnerex.msgs.web.App.IDAInfo;
import telnerex.msgs.web.App.RetireAgentResponse;
import telnerex.msgs.web.App.SetAgentPropertiesRequest;
import telnerex.msgs.web.App.TDFSShareInfo;
import telnerex.msgs.web.CVGui.SLA_Entity;
import telnerex.msgs.web.TMMsg.LicInfoEx;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;

import java.util.List;

import javax.inject.Inject;

@MultiRequestHandler
public class AgentController {
    /**
     * Supplies the agent lookups for a client and the per-client agent refresh.
     */
    @Inject
    EntityService entityService;

    /**
     * Handles most agent operations; every handler except the entity lookups, the refresh and the
     * license release delegates here.
     */
    @Inject
    AgentService agentsService;

    /**
     * Used only for releasing agent licenses.
     */
    @Inject
    ClientService clientService;

    @RequestHandlerMethod(url = "agents.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<IDAInfo> getAgents(@ReqParam Integer clientId) {
        return entityService.getAgentsForClient(clientId);
    }

    @RequestHandlerMethod(url = "agentDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public IDAInfo getAgentDetails(@ReqParam Integer clientId, @ReqParam Integer applicationId) {
        return entityService.getAgentOfIdForClient(clientId, applicationId);
    }

    /**
     * isArchival is optional; when it is absent the service receives null and treats it like
     * false, so the archiver flag is left out of the server query.
     */
    @RequestHandlerMethod(url = "fsAgentDetails.do", requestMethod = RequestMethod.GET)
    @RespBody
    public IDAInfo getFsAgentDetails(@ReqParam Integer clientId, @ReqParam Integer applicationId, @ReqParam(required = false) Boolean isArchival) {
        return agentsService.getFsAgentDetails(clientId, applicationId, isArchival);
    }

    /**
     * Returns the service's plain "Success" or "Error" text instead of raising on a failed server
     * reply; type is matched against the activity type enum values, and action enables or disables
     * that activity.
     */
    @RequestHandlerMethod(url = "manageActivityForAgent.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String manageActivityForAgent(@ReqParam Integer clientId, @ReqParam Integer applicationId, @ReqParam Integer type,@ReqParam Boolean action) throws Exception {
        return agentsService.manageActivityForAgent(clientId, applicationId, type,action);
    }

    @RequestHandlerMethod(url = "isInstanceSupported.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean isInstanceSupported(@ReqParam Integer applicationId) {
        return agentsService.isInstanceSupported(applicationId);
    }

    @RequestHandlerMethod(url = "isBackupSetSupported.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean isBackupSetSupported(@ReqParam Integer applicationId) {
        return agentsService.isBackupSetSupported(applicationId);
    }

    /**
     * Reconfigures one agent of the client; a non-zero server error code comes back as the
     * service's exception.
     */
    @RequestHandlerMethod(url = "reconfigureAgent.do", requestMethod = RequestMethod.POST)
    public void reconfigureClient(@ReqParam Integer clientId, @ReqParam Integer applicationId) {
        agentsService.reconfigureAgent(clientId, applicationId);

    }

    /**
     * Releases the licenses listed in the JSON body for the given appId through the client
     * service, with both boolean flags passed as false.
     */
    @RequestHandlerMethod(url = "releaseAgentLicense.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
public String releaseAgentLicense(
   @ReqParam Integer clientId,
   @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<LicInfoEx> licenseList,
   @ReqParam Integer appId) {
        return clientService.releaseLicense(clientId,licenseList,false, false,appId);
    }

    /**
     * clientId and subclientId default to 0 when omitted, so a call with only applicationId=33
     * asks the server for agentType=33 with appId and clientId both 0.
     */
    @RequestHandlerMethod(url ="getSLAEntityForAgent.do", requestMethod = RequestMethod.GET)
    @RespBody
    public SLA_Entity getSLAEntityForAgent(@ReqParam Integer applicationId, @ReqParam(required = false, defaultVal = "0")Integer clientId, @ReqParam(required = false, defaultVal = "0")Integer subclientId) {
        return agentsService.getSLAEntityForAgent(applicationId,clientId, subclientId);
    }

    /**
     * Lists the 3DFS shares the server reports for the client.
     */
    @RequestHandlerMethod(url ="getTDFSShare.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public List<TDFSShareInfo> getTDFSShare(@ReqParam Integer clientId) {
        return agentsService.getTDFSShare(clientId);
    }
    @RequestHandlerMethod(url ="getTDFSShareStatus.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String getTDFSShareStatus(@ReqParam Integer mediaAgentId, @ReqParam String shareName) {
        return agentsService.getTDFSShareStatus(mediaAgentId,shareName);
    }

    /**
     * Passes empty strings for the field name and error text, so a failure log from the service
     * names no field; the service adds this agent to the request's associations before posting it.
     */
    @RequestHandlerMethod(url = "updateAgentProperties.do", requestMethod = RequestMethod.POST)
    public void updateAgentProperties(@ReqParam Integer clientId,@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) SetAgentPropertiesRequest agentPropertiesReq, @ReqParam Integer appId) {
        agentsService.updateAgentProperties(agentPropertiesReq,clientId,appId,"","");
    }


    @RequestHandlerMethod(url ="deleteTDFSShare.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GenericResp deleteTDFSShare(@ReqParam Integer shareId, @ReqParam String shareName) {
        return agentsService.deleteTDFSShare(shareId,shareName);
    }

    /**
     * The share object is read as plain JSON rather than a message type and is passed to the
     * server unchanged.
     */
    @RequestHandlerMethod(url ="updateTDFSShare.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GenericResp updateTDFSShare(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) TDFSShareInfo dataItem) {
        return agentsService.updateTDFSShare(dataItem);
    }

    /**
     * Same input handling as the update; the service sends it with POST instead of PUT.
     */
    @RequestHandlerMethod(url ="addTDFSShare.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GenericResp addTDFSShare(@ReqParamObject(objectType = ReqParamObject.ObjectType.NON_MSG_JSON) TDFSShareInfo dataItem) {
        return agentsService.addTDFSShare(dataItem);
    }

    /**
     * Posts the whole request body to the server unchanged and returns its reply.
     */
    @RequestHandlerMethod(url ="agentsList.do", requestMethod = RequestMethod.POST)
    @RespBody
    public GetAgentsListRes getAgentsList(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GetAgentsListReq getAgentsListReq) {
        return agentsService.getAgentsForClistList(getAgentsListReq);
    }

    /**
     * Uses DELETE; the service returns null when the server's reply is not a retire response but
     * passed its error check.
     */
    @RequestHandlerMethod(url = "retireAgent.do", requestMethod = RequestMethod.DELETE)
    @RespBody
    public RetireAgentResponse retireAgent(@ReqParam Integer clientId,
                                           @ReqParam Integer appId) {
        return agentsService.retireAgent(clientId, appId);
    }

    /**
     * Asks the entity service to reload this client's agents; nothing is returned.
     */
    @RequestHandlerMethod(url = "refreshAgentsForClient.do", requestMethod = RequestMethod.GET)
    public void refreshAgentsForClient(@ReqParam Integer clientId) {
         entityService.refreshAgentsForClient(clientId);
    }

}
