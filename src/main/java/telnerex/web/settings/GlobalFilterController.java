/*
 * Exposes global filter settings over HTTP. Two GET handlers return the global filters and the
 * filters a given client inherits, both passed straight from SettingsService. A POST handler
 * writes the Windows and Unix filter values and maps operationType to a list operation. It reports
 * any service error as a ServerException that is shown to the user.
 */
package telnerex.web.settings;

import telnerex.msgs.web.Api.GetGlobalFiltersResp;
import telnerex.msgs.web.Api.SetGlobalFiltersResp;
import telnerex.msgs.web.App.ListOperationType;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

@MultiRequestHandler
public class GlobalFilterController {

    @Inject
    private SettingsService settingsService;

    @RequestHandlerMethod(url = "getGlobalFilters.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetGlobalFiltersResp getGlobalFilters(
            HttpServletRequest request) {
        return settingsService.getGlobalFilters();
    }

    @RequestHandlerMethod(url = "getInheritedFilters.do", requestMethod = RequestMethod.GET)
    @RespBody
    public GetGlobalFiltersResp getInheritedFilters(@ReqParam Integer clientId) {
        return settingsService.getInheritedFilters(clientId);
    }

    @RequestHandlerMethod(url = "setGlobalFilters.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String setGlobalFilters(
            HttpServletRequest request,
            @ReqParam(required = false, defaultVal = "") String windows,
            @ReqParam(required = false, defaultVal = "") String unix,
            @ReqParam(required = false, defaultVal = "") String operationType,
            @ReqParam(required = false) Boolean useGlobalFilterOnAllSubclients
    ) {
        // Any operationType other than DELETE (case-insensitive), including the empty default,
        // overwrites the lists; e.g. "delete" gives DELETE and "add" gives OVERWRITE.
        ListOperationType type = ListOperationType.OVERWRITE;
        if (operationType.equalsIgnoreCase("DELETE")) {
            type = ListOperationType.DELETE;
        }
        // useGlobalFilterOnAllSubclients is optional and has no default value, and it is passed on
        // as received.
        SetGlobalFiltersResp resp = settingsService.setGlobalFilters(windows, unix, type,
                useGlobalFilterOnAllSubclients);
        // Success needs both a zero error code and an empty error message; a zero code that comes
        // with a message still throws, using that message.
        if(resp.getError().getErrorCode() == 0 && resp.getError().getErrorMessage().isEmpty()) {
            return "success";
        } else {
            ServerException serverException = new ServerException(resp.getError().getErrorMessage());
            serverException.setShowErrorMessageToUser(true);
            throw serverException;
        }
    }
}
