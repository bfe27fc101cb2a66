package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AuthorizeForRestoreRequest: only the members the console calls. */
public class AuthorizeForRestoreRequest {
    private Boolean authorizeForRestore;
    private String passkey;
    public AuthorizeForRestoreRequest() { }
}
