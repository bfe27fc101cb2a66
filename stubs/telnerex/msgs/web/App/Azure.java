package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Azure: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class Azure {
    private UserPassword credentials;
    public Azure() { }
    public UserPassword getCredentials() { if (credentials == null) { credentials = new UserPassword(); } return credentials; }
    public Azure setCredentials(UserPassword credentials) { this.credentials = credentials; return this; }
}
