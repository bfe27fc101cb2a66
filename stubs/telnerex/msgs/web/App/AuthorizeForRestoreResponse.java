package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AuthorizeForRestoreResponse: only the members the console calls. */
public class AuthorizeForRestoreResponse {
    private Error error;
    public AuthorizeForRestoreResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
