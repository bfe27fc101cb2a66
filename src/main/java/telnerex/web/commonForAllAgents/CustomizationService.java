/*
 * Sends navigation-setting reads and writes to the server through ServerBroker. It keeps the
 * state-to-report override as the global parameter "StateReportOverride" through UtilService. An
 * organization id of 0 selects the plain NavigationSettings path, and any other id is added as the
 * organizationId query parameter.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.msgs.web.Api.GetNavItemsResp;
import telnerex.msgs.web.Api.UpdateNavItemsReq;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.entity.EntityServiceImpl;
import telnerex.web.util.UtilService;

import java.io.Serializable;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomizationService implements Serializable {

    @Inject
    private ServerBroker serverBroker;

    @Inject
    UtilService utilService;

    private Logger logger = LoggerFactory.getLogger(EntityServiceImpl.class);

    /**
     * companyId must not be null, since it is unboxed for the comparison with 0. The GenericResp
     * returned by the broker is not read.
     */
    public void setUpdateHidenNavList(UpdateNavItemsReq updatedNavItemRequest, Integer companyId) {

        RequestObject reqObj = null;

        if(companyId != 0){
            reqObj = RequestObject.post("NavigationSettings?organizationId="+companyId, updatedNavItemRequest);
        } else {
            reqObj = RequestObject.post("NavigationSettings", updatedNavItemRequest);
        }

        serverBroker.getResponse(reqObj, GenericResp.class);

    }

    @RespBody
    public GetNavItemsResp getHideNavsList(@ReqParam(required = false) int organizationId) {

        RequestObject reqObject = null;
        if (organizationId == 0) {
            reqObject = RequestObject.get("NavigationSettings");
        } else {
            reqObject = RequestObject.get("NavigationSettings?organizationId=" + organizationId);
        }

        GetNavItemsResp resp = null;

        // Any failure is logged as a warning and the method returns null instead of throwing, so
        // callers must handle a null response.
        try {
            resp = serverBroker.getResponse(reqObject, GetNavItemsResp.class);
        } catch (Exception e) {
            logger.warn("Failed to retrieve hiden navigation items list for commcell customization", e);
        }

        return resp;
    }

    /**
     * The string is stored as given, without parsing, and getStateToReportMap reads it back under
     * the same key.
     */
    public void setUpdateStateToReportMap(String stateToReportMap) {
        utilService.setGlobalParam("StateReportOverride", stateToReportMap);

    }

    @RespBody
    public String getStateToReportMap() {

        String resp = null;
        resp = utilService.getGlobalParam("StateReportOverride");

        return resp;

    }

}
