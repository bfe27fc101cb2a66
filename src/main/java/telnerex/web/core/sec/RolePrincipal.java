package telnerex.web.core.sec;

import java.io.Serializable;
import java.security.Principal;

/** A role of the signed-in user, for the web.xml security constraints and {@code isUserInRole}. */
public class RolePrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public RolePrincipal(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
