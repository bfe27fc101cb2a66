package telnerex.web.login;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import telnerex.web.login.LoginConstants.SSOConstants.REDIRECT_AFTER_LOGIN_TYPE;

/** Keeps, in the session, what a single sign-out must reach: per sign-on type, each service url with its session index. */
public class SSOLoginUtils {
    public static final String SSO_LOGOUT_PARTIES = "ssoLogoutParties";

    /** Records the url's session index for sign-out; an index already recorded for the url stays unless replace is set. */
    @SuppressWarnings("unchecked")
    public static void bookkeepSIDAndUrlForLogout(String url, String sessionIndex, REDIRECT_AFTER_LOGIN_TYPE type,
            HttpSession session, boolean replace) {
        synchronized (session) {
            Map<REDIRECT_AFTER_LOGIN_TYPE, Map<String, String>> parties =
                    (Map<REDIRECT_AFTER_LOGIN_TYPE, Map<String, String>>) session.getAttribute(SSO_LOGOUT_PARTIES);
            if (parties == null) {
                parties = new LinkedHashMap<>();
            }
            Map<String, String> urls = parties.computeIfAbsent(type, t -> new LinkedHashMap<>());
            if (replace) {
                urls.put(url, sessionIndex);
            } else {
                urls.putIfAbsent(url, sessionIndex);
            }
            session.setAttribute(SSO_LOGOUT_PARTIES, parties);
        }
    }
}
