/*
 * An immutable, serializable principal for the signed-in user, holding the name, the backend token
 * and the raw sign-in answer that CvLoginModule builds it from.
 */
package telnerex.web.core.sec;

import java.io.Serializable;
import java.security.Principal;

/** The signed-in user, as the backend's sign-in answered: name, token and the answer itself. */
public class UserPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    /**
     * SignInFilter compares this token with the session's to tell whether a new sign-in happened.
     */
    private final String token;
    private final String loginResponse;

    public UserPrincipal(String name, String token, String loginResponse) {
        this.name = name;
        this.token = token;
        this.loginResponse = loginResponse;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getLoginResponse() {
        return loginResponse;
    }
}
