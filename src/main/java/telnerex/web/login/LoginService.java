package telnerex.web.login;

import java.io.IOException;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import telnerex.msgs.web.Api.GenericResp;
import telnerex.web.core.LoginContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;

/** Signing out: ends the user's backend session ({@code POST Logout}), the web session and the container sign-in. */
public class LoginService {
    private static final Logger logger = LoggerFactory.getLogger(LoginService.class);

    @Inject
    private ServerBroker serverBroker;

    @Inject
    private LoginContext loginContext;

    /**
     * After a company's settings changed (e.g. its hidden navigation), reads the signed-in user's mappings
     * again so this session sees them.
     */
    public void setCompanyForUser(Integer companyId) {
        logger.debug("Reloading the user's mappings after company {} changed", companyId);
        loginContext.refreshUserMappings();
    }

    /** Signs out of the backend, the session and the container, then sends the browser to the landing url. */
    public void logoutFromAllPartiesAndRedirectToLogoutPage(HttpSession session, HttpServletResponse resp,
            HttpServletRequest req, String landingUrl) throws IOException {
        try {
            serverBroker.getResponse(RequestObject.post("Logout", null), GenericResp.class);
        } catch (RuntimeException e) {
            logger.warn("Backend sign-out failed: {}", e.getMessage());
        }
        session.invalidate();
        try {
            req.logout();
        } catch (ServletException e) {
            logger.warn("Container sign-out failed: {}", e.getMessage());
        }
        resp.sendRedirect(landingUrl);
    }
}
