package telnerex.web.core.sec;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;

/** Hands the user that the container signed in over to the session's {@link LoginContext}. */
public class SignInFilter implements Filter {
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        UserPrincipal user = userPrincipal(req.getUserPrincipal());
        if (user != null) {
            LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
            if (!user.getToken().equals(loginContext.getToken())) {
                loginContext.login(user);
                // the form sign-in replays the page asked for with that first request's cookies (none):
                // the browser asks for it again, with the cookies it has now
                if (req.getCookies() == null && "GET".equals(req.getMethod())) {
                    String query = req.getQueryString();
                    ((HttpServletResponse) response).sendRedirect(req.getRequestURI() + (query == null ? "" : "?" + query));
                    return;
                }
            }
        }
        chain.doFilter(request, response);
    }

    /** The container wraps the JAAS subject's principals; its getUserPrincipal() gives ours back. */
    private static UserPrincipal userPrincipal(Principal p) {
        if (p == null || p instanceof UserPrincipal) {
            return (UserPrincipal) p;
        }
        try {
            Object inner = p.getClass().getMethod("getUserPrincipal").invoke(p);
            return inner instanceof UserPrincipal ? (UserPrincipal) inner : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
