/*
 * Wraps the server's /ClientGroup REST endpoints for the web tier: reading, creating, previewing,
 * updating, syncing and deleting client groups, plus smart-group rule metadata and cloud VM power
 * settings. Each method builds a RequestObject and sends it through the injected ServerBroker. A
 * null response or a non-zero error code usually becomes a ServerException. Rule values are
 * converted to JSON when a group is read and back to XML before create, preview and most updates.
 * Firewall configuration is cleared in both directions, and the entity service is asked to refresh
 * after sync and delete.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.ClientGroupInfo;
import telnerex.msgs.web.App.ClientGroupOperationType;
import telnerex.msgs.web.App.CloudVMPowerManagementInfo;
import telnerex.msgs.web.App.EnumValueLabel;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.PerformClientGroupReq;
import telnerex.msgs.web.App.PerformClientGroupResp;
import telnerex.msgs.web.App.SCGFilter;
import telnerex.msgs.web.App.SCGFiltersResp;
import telnerex.msgs.web.App.SCGGetEnumValuesResp;
import telnerex.msgs.web.App.SCGPropListResp;
import telnerex.msgs.web.App.SCGProperty;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.EVGui.GetClientGroupCloudVMManagementInfoResp;
import telnerex.msgs.web.EVGui.SetClientGroupCloudVMManagementInfoReq;
import telnerex.web.commonForAllAgents.utils.SmartClientGroupUtils;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.util.ClientPropertiesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientGroupService {

    private static Logger logger = LoggerFactory.getLogger(ClientGroupService.class);

    @Inject
    ServerBroker serverBroker;

    @Inject
    private HttpServletRequest httpRequest;

    @Inject
    ClientPropertiesUtil clientPropertiesUtil;

    @Inject
    EntityService entityService;

    @Inject
    CVSessionContext sessionContext;

    /**
     * Returns the group with its rule values converted to JSON and its meta info copied from the
     * response envelope; id 0 is answered locally.
     */
    public ClientGroupInfo getClientGroupDetails(Integer clientGroupId) {

        // Id 0 is the all-clients view: a fresh ClientGroupInfo with id 0 and a localized name is
        // returned and the server is never called. A null id throws NullPointerException here,
        // because comparing it with 0 unboxes it.
        if (clientGroupId == 0) {
            ClientGroupInfo allClientsGroup = new ClientGroupInfo();
            allClientsGroup.getClientGroup().setClientGroupId(0);
            allClientsGroup.getClientGroup().setClientGroupName(localize("All_Clients"));
            return allClientsGroup;
        }
        RequestObject req = RequestObject.get("/ClientGroup/" + clientGroupId);

        Map<String, String> reqHeader = new HashMap<String, String>();
        reqHeader.put("EntitySecurityData", "true");

        req.setCustomHeaders(reqHeader);

        PerformClientGroupResp clientGroupResp = serverBroker.getResponse(req, PerformClientGroupResp.class);
        logger.debug("Received client group details");
        if (clientGroupResp != null) {

            ClientGroupInfo clientGroupInfo = clientGroupResp.getClientGroupDetail();
            // The conversion happens in place on the returned rule; saveClientGroup,
            // previewClientGroup and updateClientGroup convert back to XML before sending.
            SmartClientGroupUtils.convertSCGRuleValuesToJson(clientGroupInfo.getScgRule());
            clientGroupInfo.setMetaInfo(clientGroupResp.getMetaInfo());
            
            //clear firewall config from response
            clientGroupInfo.setFirewallConfiguration(null);
            return clientGroupInfo;
        } else {
            // A null response is reported as a missing group by throwing, never by returning null.
            logger.error("Client group details not found");
            throw new ServerException("Client group details not found");
        }
    }

    private String localize(String key) {
        return clientPropertiesUtil.localizeWithClientBundle(key, "localization.clients", sessionContext.getLocale());
    }

    /**
     * Creates a group and returns the id the server put in the response's group detail. cgInfo is
     * changed in place (rules converted to XML, firewall configuration nulled), so callers should
     * not reuse it expecting the original contents.
     */
    public int saveClientGroup(ClientGroupInfo cgInfo) {

        PerformClientGroupReq request = new PerformClientGroupReq();
        SmartClientGroupUtils.convertSCGRuleValuesToXML(cgInfo.getScgRule());
        
        cgInfo.setFirewallConfiguration(null);
        
        request.setClientGroupDetail(cgInfo);
        request.setClientGroupOperationType(ClientGroupOperationType.Create);
        String reqURL = "/ClientGroup";

        PerformClientGroupResp response = serverBroker.getResponse(RequestObject.post(reqURL, request),
                PerformClientGroupResp.class);

        return response.getClientGroupDetail().getClientGroup().getClientGroupId();

    }

    /**
     * Any failure, including the id check, is logged and rethrown as a ServerException that
     * carries only the original message.
     */
    public void syncClientGroup(ClientGroupInfo cgInfo) {
        try {
            // Null and 0 are both rejected; 0 is the all-clients group that getClientGroupDetails
            // builds locally.
            if (cgInfo.getClientGroup().getClientGroupId() == null || cgInfo.getClientGroup().getClientGroupId() == 0) {
                throw new ServerException("Invalid clientGroupId");
            }
            PerformClientGroupReq request = new PerformClientGroupReq();
            request.setClientGroupDetail(cgInfo);
            request.setClientGroupOperationType(ClientGroupOperationType.Sync);

            String reqUrl = "/ClientGroup";

            serverBroker.getResponse(RequestObject.post(reqUrl, request), GenericResp.class);
            // The single group is refreshed first, with "0" as its second argument, then the whole
            // list; both run only if the sync call did not throw.
            entityService.refreshClientGroup(cgInfo.getClientGroup().getClientGroupId(), "0");
            entityService.refreshClientGroups();

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ServerException(e.getMessage());
        }
    }

    /**
     * Returns the associated clients from the Preview response. A null cgInfo returns null, but a
     * null response returns an empty list, so callers must handle both.
     */
    public List<ClientEntity> previewClientGroup(ClientGroupInfo cgInfo) {

        if (cgInfo != null) {
            PerformClientGroupReq req = new PerformClientGroupReq();
            SmartClientGroupUtils.convertSCGRuleValuesToXML(cgInfo.getScgRule());

            req.setClientGroupDetail(cgInfo);
            req.setClientGroupOperationType(ClientGroupOperationType.Preview);
            String url = "/ClientGroup";

            PerformClientGroupResp response = serverBroker.getResponse(RequestObject.post(url, req),
                    PerformClientGroupResp.class);
            if (response != null) {
                return response.getClientGroupDetail().getAssociatedClients();
            } else {
                return new ArrayList<ClientEntity>();
            }
        } else
            return null;
    }

    /**
     * Passes false, so the rule values are converted to XML as for a full update.
     */
    public void updateClientGroup(ClientGroupInfo cgInfo) {
        updateClientGroup(cgInfo, false);
    }

    public void updateClientGroup(ClientGroupInfo cgInfo, Boolean isNameChange) {

        PerformClientGroupReq request = new PerformClientGroupReq();
        // Conversion runs only when isNameChange is exactly false; with true or null the rule
        // values are sent as they are.
        if ((isNameChange != null) && (isNameChange != true)) {
            SmartClientGroupUtils.convertSCGRuleValuesToXML(cgInfo.getScgRule());
        }

        // createAs and firewall configuration are cleared on cgInfo itself, so the caller's object
        // no longer holds them after the call.
        cgInfo.setCreateAs(null);
        
        cgInfo.setFirewallConfiguration(null);
        
        request.setClientGroupDetail(cgInfo);
        request.setClientGroupOperationType(ClientGroupOperationType.Update);
        String reqURL = "/ClientGroup/" + cgInfo.getClientGroup().getClientGroupId();
        GenericResp response = serverBroker.getResponse(RequestObject.post(reqURL, request), GenericResp.class);
        
        // A non-zero error code becomes a ServerException carrying the server's code and message.
        if (response.getErrorCode() != 0)
            throw new ServerException(response.getErrorCode(), response.getErrorMessage(), true);
    }

    public void deleteClientGroup(GenericEntity genericEntity) {
        // Ids below 1, including the all-clients id 0, are rejected before any call; the log shows
        // the id and the exception shows the name.
        if (genericEntity.getClientGroupId() < 1) {
            logger.error("Invalid clientGroupId to delete : " + genericEntity.getClientGroupId());
            throw new ServerException("Invalid clientGroup to delete : " + genericEntity.getClientGroupName());
        }
        // The exception thrown for a non-zero error code is caught below and rethrown with the
        // "Failed to delete client group: " prefix. A null response neither throws nor refreshes.
        try {
            GenericResp response = serverBroker.getResponse(RequestObject.delete("/ClientGroup/"
                    + genericEntity.getClientGroupId()), GenericResp.class);
            if (response != null) {
                if (response.getErrorCode() != 0)
                    throw new ServerException(response.getErrorMessage());
                entityService.refreshClientGroups();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ServerException("Failed to delete client group: " + e.getMessage());
        }
    }

    /**
     * Unsupported properties are removed from the returned list in place. A null response yields
     * an empty list, and any exception is rethrown as a ServerException with the same message.
     */
    public List<SCGProperty> getSCGPropertiesList() {
        try {

            SCGPropListResp resp = serverBroker.getResponse(RequestObject.get("/ClientGroup/PropList"),
                    SCGPropListResp.class);

            if (resp != null) {
                logger.debug("SCG properties list received");
                List<SCGProperty> propertiesList = resp.getProps();
                //Remove unsupported SCG properties
                SmartClientGroupUtils.removeUnsupportedSCGProperties(propertiesList);
                return propertiesList;
            }

        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ServerException(e.getMessage());
        }
        return new ArrayList<SCGProperty>();
    }

    /**
     * Follows the same pattern as getSCGPropertiesList but without filtering.
     */
    public List<SCGFilter> getSCGFilters() {
        try {
            SCGFiltersResp response = serverBroker.getResponse(RequestObject.get("/ClientGroup/Filters"),
                    SCGFiltersResp.class);
            if (response != null) {
                logger.debug("SCG Filters received");
                return response.getFilters();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ServerException(e.getMessage());
        }
        return new ArrayList<SCGFilter>();
    }

    /**
     * ruleName is appended to the query string as given; a null response yields an empty list.
     */
    public List<EnumValueLabel> getSCGEnumValues(String ruleName) {
        try {
            SCGGetEnumValuesResp response = serverBroker.getResponse(RequestObject.get("/ClientGroup/RuleValues?ruleName=" + ruleName), SCGGetEnumValuesResp.class);
            if (response != null) {
                logger.debug("SCG Enum values received");
                return response.getEnumValues();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            throw new ServerException(e.getMessage());
        }
        return new ArrayList<EnumValueLabel>();
    }
    
	/**
	 * Callers never get null: a null reply is replaced by an empty response object.
	 */
	public GetClientGroupCloudVMManagementInfoResp getPowerManagementDetailsForClientGroup(Integer clientGroupId)
	{
		try
		{
			GetClientGroupCloudVMManagementInfoResp response = serverBroker.getResponse(RequestObject.get("/ClientGroup/" + clientGroupId + "/CloudVMPowerManagement"), GetClientGroupCloudVMManagementInfoResp.class);
			if(response != null)
			{
				logger.debug("Power management info received");
				return response;
			}
		}
		catch (Exception e)
		{
			
			logger.error(e.getMessage());
			throw new ServerException(e.getMessage());
		}
		
		return new GetClientGroupCloudVMManagementInfoResp();
	}
	
	/**
	 * A null response counts as success; a non-zero error code throws with the server's code and
	 * message.
	 */
	public void setClientGroupCloudVMManagementInfo(CloudVMPowerManagementInfo powerManagementInfo, int cgId)
	{
		SetClientGroupCloudVMManagementInfoReq request = new SetClientGroupCloudVMManagementInfoReq();
		request.setCgId(cgId);
		request.setPowerManagementInfo(powerManagementInfo);
		String reqURL = "/ClientGroup/CloudVMPowerManagement";
		// Fully qualified because the imported GenericResp is the App message type, while this
		// endpoint answers with the EVGui one.
		telnerex.msgs.web.EVGui.GenericResp response = serverBroker.getResponse(
				RequestObject.put(reqURL, request), telnerex.msgs.web.EVGui.GenericResp.class);
		if (response != null && response.getErrorCode() != 0)
			throw new ServerException(response.getErrorCode(), response.getErrorMessage(), true);
	}
}
