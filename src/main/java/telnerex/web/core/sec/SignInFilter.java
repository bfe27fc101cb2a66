package telnerex.web.core.sec;

import java.io.IOException;
import java.security.Principal;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;

/** Hands the user that the container signed in over to the session's {@link LoginContext}. */
public class SignInFilter implements Filter {
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        UserPrincipal user = userPrincipal(((HttpServletRequest) request).getUserPrincipal());
        if (user != null) {
            LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
            if (!user.getToken().equals(loginContext.getToken())) {
                loginContext.login(user);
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
