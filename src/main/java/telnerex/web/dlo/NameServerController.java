/*
 * Maps name-server HTTP endpoints onto NameServerService calls. The read endpoints return the
 * service's response objects directly. setNameServer chooses between add and update based on the
 * id, parses the JSON attribute list, and turns the resulting GenericResp into one of three
 * outcomes: an empty string, a plain-text message for code 1040, or a thrown ServerException.
 * After a successful save with an owner company, it also asks EntityService to refresh that
 * organization. deleteNameServer returns "success" or throws.
 */
package telnerex.web.dlo;

import com.google.gson.reflect.TypeToken;

import telnerex.msgs.web.App.CustomProviderAttribute;
import telnerex.msgs.web.App.UMDSProviderAttributeMap;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.EVGui.UMDSProviderListResp;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.CVGson;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class NameServerController {
    private static Logger logger = LoggerFactory.getLogger(NameServerController.class);
    @Inject
    private NameServerService nameServerService;
    @Inject
    EntityService entityService;

    @RequestHandlerMethod(url = "getNameServers.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UMDSProviderListResp getNameServers(final HttpServletRequest request,
            @ReqParam(required = false) Integer flag, @ReqParam(required = false, defaultVal = "false") final boolean getCompanyDetails) {
        logger.trace("Fetching Name Servers" + (getCompanyDetails ? " along with company details." : ""));
        UMDSProviderListResp resp = null;
        // A non-null flag takes priority and the list is filtered by flags. In that case
        // getCompanyDetails only affects the log line above.
        if (flag != null) {
            resp = nameServerService.getNameServers(flag);
        } else {
            resp = nameServerService.getNameServers(getCompanyDetails);
        }    
        return resp;
    }
    
    
    @RequestHandlerMethod(url = "directoryAttributes.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UMDSProviderAttributeMap getDirectoryAttributes(final HttpServletRequest request) {
        logger.trace("Fetching directory custom attributes");
        
        return nameServerService.getDirectoryAttributes();
    }
    
    
    
    @RequestHandlerMethod(url = "getNameServerDetail.do", requestMethod = RequestMethod.GET)
    @RespBody
    public UMDSProviderListResp getNameServerDetail(final HttpServletRequest request,
            @ReqParam Integer domainId) {
        logger.trace("Fetching Name Server detail for id = " + domainId);
        UMDSProviderListResp resp = null;
        // domainId is required. The service throws when the fetch fails or returns null, so resp
        // is never null here.
        resp = nameServerService.getNameServerDetail(domainId);    
        return resp;
    }
    
    @RequestHandlerMethod(url = "setNameServer.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String setNameServer(final HttpServletRequest request,
            @ReqParam(required = false) Integer id,
            @ReqParam String netBiosName,
            @ReqParam String domainName,
            @ReqParam Boolean enableSSO,
            @ReqParam Boolean secureLDAP,
            @ReqParam String username,
            @ReqParam Integer enabled,
            @ReqParam(required = false) String password,
            @ReqParam(required = false) String resourceDomain,
            @ReqParam(required = false) Integer proxyClientId,
            @ReqParam Boolean accessADProxy,
            @ReqParam(required = false) Integer doNotValidateNetBIOSName,
            @ReqParam(required = false, defaultVal = "2") Integer serviceType,
            @ReqParam(required = false) Integer providerTypeId,
            @ReqParam(required = false) String attributes,
            @ReqParam(required = false) Integer ownerCompanyId) {
        
        // An id above zero means update. A missing id, 0 or a negative id all mean add; for
        // example, id=0 creates a new record.
        Boolean isUpdateNameServer = (id != null && id > 0);
        GenericResp resp = null;
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CustomProviderAttribute objects instead of plain maps.
        Type listType = new TypeToken<ArrayList<CustomProviderAttribute>>() {
        }.getType();
        // attributes is expected to be a JSON array. The list is passed on in every case, but the
        // service only uses it for service type 14.
        List<CustomProviderAttribute> attributesList = CVGson.buildGson().fromJson(attributes, listType);
        
        // Only ServerException is caught. Codes other than 1040 propagate unchanged to the
        // framework.
        try {
            if (isUpdateNameServer) {
                logger.trace("Updating Name server with Id: " + id);
                resp = nameServerService.updateNameServer(id, 
                    netBiosName, 
                    domainName, 
                    enableSSO, 
                    secureLDAP,
                    username,
                    password,
                    resourceDomain,
                    accessADProxy,
                    proxyClientId,
                    doNotValidateNetBIOSName,
                    serviceType,
                    enabled,
                    providerTypeId,
                    attributesList,
                    ownerCompanyId
                    );
            } else {
                logger.trace("Adding new Name server with Name: " + netBiosName);
                resp = nameServerService.addNameServer(netBiosName,
                    domainName,
                    enableSSO,
                    secureLDAP,
                    username,
                    password,
                    resourceDomain,
                    accessADProxy,
                    proxyClientId,
                    doNotValidateNetBIOSName,
                    serviceType,
                    enabled,
                    providerTypeId,
                    attributesList,
                    ownerCompanyId
                    );
            }
        } catch (ServerException exception) {
            // error 1040 is reported back as text instead of being rethrown
            if (exception.getRespCode() == 1040) {
                return exception.getMessage();
            } else {
                throw exception;
            }
        }
        
        
        // Success needs both a zero code and an empty message. A zero code that comes with a
        // message falls through to the exception thrown below.
        if (resp.getErrorCode() == 0 && resp.getErrorMessage().isEmpty()) {

            // The organization is refreshed only after success and only for an owner id of 0 or
            // more. A null id, or a negative one such as -1, skips the refresh.
            if(ownerCompanyId != null && ownerCompanyId >= 0) {
                entityService.refreshOrganizationDetails(ownerCompanyId);
            }

            // An empty body is what signals success to the caller.
            return "";
        } else if (resp.getErrorCode() == 1040) {
            // A response that carries 1040, rather than an exception that does, is also returned
            // as text.
            return resp.getErrorMessage();
        }

        // Every other outcome becomes an exception carrying the server's code and message.
        ServerException serverException = new ServerException(resp.getErrorCode(), resp.getErrorMessage(), true);
        throw serverException;
    }

    @RequestHandlerMethod(url = "deleteNameServer.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String deleteNameServer(final HttpServletRequest request,
            @ReqParam Integer id,
            @ReqParam Boolean skipOwnershipTransfer,
            @ReqParam Integer newEntityId,
            @ReqParam Boolean isGroupTransfer) {
        logger.trace("Deleting Name Server with ID: " + id);
        // All four parameters are required. They decide whether ownership moves to a user or to a
        // group before the deletion.
        GenericResp resp = nameServerService.deleteNameServer(id, skipOwnershipTransfer, newEntityId, isGroupTransfer);
        // Only the error code is checked. Any non-zero code becomes an exception whose message is
        // flagged for display to the user.
        if (resp.getErrorCode() == 0) {
            return "success";
        }
        ServerException serverException = new ServerException(resp.getErrorMessage());
        serverException.setShowErrorMessageToUser(true);
        throw serverException;
    }
}
