package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AzureResourceManager: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class AzureResourceManager {
    private UserPassword credentials;
    public AzureResourceManager() { }
    public UserPassword getCredentials() { if (credentials == null) { credentials = new UserPassword(); } return credentials; }
    public AzureResourceManager setCredentials(UserPassword credentials) { this.credentials = credentials; return this; }
}
