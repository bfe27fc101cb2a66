package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetPasskeyResponse: only the members the console calls. */
public class SetPasskeyResponse {
    private Error error;
    public SetPasskeyResponse() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
