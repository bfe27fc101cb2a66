/*
 * Exposes one POST endpoint for a pseudo client's cloud details. It passes the instance type,
 * client id, password and JSON-bound VirtualServerInstance to CloudDetailsService, then asks
 * EntityService to refresh clients.
 */
package telnerex.web.commonForAllAgents;

import telnerex.msgs.web.App.VirtualServerInstance;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.entity.EntityService;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class CloudDetailsController {

    @Inject
    CloudDetailsService cloudDetailsService;

    @Inject
    EntityService entityService;

    @Inject
    HttpServletRequest httpRequest;

    @RequestHandlerMethod(url = "setPseudoClientCloudDetails.do", requestMethod = RequestMethod.POST)
    @RespBody
    public void setPseudoClientCloudDetails(@ReqParam String vsInstanceType, @ReqParam Integer clientId,
            @ReqParam String cloudPassword,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) VirtualServerInstance virtualServerInfo) {
        // refreshClients runs only if the service returns normally, since the service throws
        // ServerException when the server reports an error.
        cloudDetailsService.setPseudoClientCloudDetails(vsInstanceType, clientId, cloudPassword, virtualServerInfo);
        entityService.refreshClients();
    }

}
