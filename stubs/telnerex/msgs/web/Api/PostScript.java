package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PostScript: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class PostScript {
    private UserPassword uNCCredentials;
    private UserPassword userImpersonation;
    public PostScript() { }
    public UserPassword getUNCCredentials() { if (uNCCredentials == null) { uNCCredentials = new UserPassword(); } return uNCCredentials; }
    public UserPassword getUserImpersonation() { if (userImpersonation == null) { userImpersonation = new UserPassword(); } return userImpersonation; }
}
