/*
 * Manages operation window rules through SettingsService. A GET handler lists the rules,
 * optionally narrowed by company id and client group id. One POST handler adds or updates a single
 * rule sent as JSON together with its target entity, and another deletes a rule by id. Add and
 * update return nothing to the caller, while delete turns any error the service reports into a
 * ServerException shown to the user.
 */
package telnerex.web.settings;

import telnerex.msgs.web.Api.GetOperationWindowResp;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.SetOperationWindowResp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class OperationWindowController {

    private static Logger logger = LoggerFactory.getLogger(OperationWindowController.class);

    @Inject
    private SettingsService settingsService;

    @RequestHandlerMethod(url = "getOperationWindowRules.do", requestMethod = RequestMethod.GET)
    @RespBody
    public List<OperationWindow> getOperationWindowRules (
            HttpServletRequest request,@ReqParam(required = false) String companyId,
            @ReqParam (required = false)Integer clientGroupId)
    {
        logger.trace("Fetching operation window rules");
        // Both narrowing parameters are optional and are passed to the service unchanged.
        GetOperationWindowResp resp = settingsService.getOperationWindowRules(companyId,clientGroupId);
        return resp.getOperationWindow();
    }

    @RequestHandlerMethod(url = "setOperationWindowRule.do", requestMethod = RequestMethod.POST)
    @RespBody
    public void setOperationWindowRule(
            HttpServletRequest request,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)
            OperationWindow operationWindow,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON)
                GenericEntity entity
    ) {
        // A positive rule id means an existing rule is updated; a null, zero or negative id adds a
        // new one, e.g. ruleId 7 updates and ruleId 0 adds.
        Boolean isUpdateOpWindow = operationWindow.getRuleId() != null && operationWindow.getRuleId() > 0;
        // Every rule saved through this handler is marked enabled, whatever the client sent.
        operationWindow.setRuleEnabled(true);
        if(isUpdateOpWindow) {
            logger.trace("Updating operation Rule Id: " + operationWindow.getRuleId());
            settingsService.updateOperationWindowRule(operationWindow, entity);
        } else {
            logger.trace("Adding new operation Rule Name: " + operationWindow.getName());
            settingsService.addOperationWindowRule(operationWindow, entity);
        }
    }

    @RequestHandlerMethod(url = "deleteOperationWindowRule.do", requestMethod = RequestMethod.POST)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String deleteOperationWindow(
            HttpServletRequest request,
            @ReqParam Integer ruleId
    ) {
        logger.trace("Delete Operation Rule id: " + ruleId);
        SetOperationWindowResp resp = settingsService.deleteOperationWindowRule(ruleId);
        // The success case, a zero code with an empty message, does nothing and falls through to
        // return "success"; a nonzero code or any error message throws instead.
        if(resp.getError().getErrorCode() == 0 && resp.getError().getErrorMessage().isEmpty()) {}
        else {
            ServerException serverException = new ServerException(resp.getError().getErrorMessage());
            serverException.setShowErrorMessageToUser(true);
            throw serverException;
        }
        return "success";
    }
}
