/*
 * Handles password changes for the signed-in user. changePassword decodes the Base64 old and new
 * passwords and passes them to the settings service. An empty response list, or a nonzero error
 * code, becomes a ServerException marked for display to the user. After a successful change the
 * client can call logutOnPasswordChange, which logs the session out of all parties and redirects
 * to a success page under the context path.
 */
package telnerex.web.settings;

import telnerex.msgs.web.App.GenericEntityResponse;
import telnerex.msgs.web.App.UpdateUserPropertiesResponse;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.net.ServerException;
import telnerex.web.login.LoginService;
import telnerex.web.util.Base64;

import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

@MultiRequestHandler
public class ChangePasswordController {

    @Inject
    private SettingsService settingsService;

    @Inject
    private LoginService loginService;

    @RequestHandlerMethod(url = "changePassword.do", requestMethod = RequestMethod.POST)
    public
    String changePassword(
            @ReqParam String oldPassword,
            @ReqParam String newPassword,
            HttpServletRequest request
    ) {
        // Both passwords arrive Base64-encoded; the decoded bytes become a String using the
        // platform default charset.
        String oldPwd = new String(Base64.decode(oldPassword));
        String newPwd = new String(Base64.decode(newPassword));
        UpdateUserPropertiesResponse resp = settingsService.changeUserPassword(oldPwd, newPwd);
        List<GenericEntityResponse> respList = resp.getResponse();
        // An empty list gives no service message to show, so a localized generic error from the
        // default bundle is used instead.
        if (respList.isEmpty()) {
            String errorMessage = CVCoreUtil.getLocalizedStringFromDefaultBundle("password.error", request);
            ServerException serverException = new ServerException(errorMessage);
            serverException.setShowErrorMessageToUser(true);
            throw serverException;
        } else {
            GenericEntityResponse genericEntityResponse = respList.get(0);
            // Only the first entry is read: error code 0 means success, and any other value shows
            // the service's error string to the user.
            if (genericEntityResponse.getErrorCode() == 0) {
                return "password changed successfully";
            } else {
                ServerException serverException = new ServerException(genericEntityResponse.getErrorString());
                serverException.setShowErrorMessageToUser(true);
                throw serverException;
            }
        }
    }

    @RequestHandlerMethod(url = "logutOnPasswordChange.do", requestMethod = RequestMethod.GET)
    public void logutOnPasswordChange(
            HttpSession session, HttpServletResponse resp,
            HttpServletRequest req
    ) throws Exception {

        // E.g. a context path of /app gives /app/vsa/changePasswordSuccess.jsp as the landing page
        // after logout.
        final String specialLandingUrl = req.getContextPath() + "/vsa/changePasswordSuccess.jsp";
        loginService.logoutFromAllPartiesAndRedirectToLogoutPage(session, resp, req, specialLandingUrl);
    }
}
