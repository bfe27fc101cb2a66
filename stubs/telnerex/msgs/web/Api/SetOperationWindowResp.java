package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetOperationWindowResp: only the members the console calls. */
public class SetOperationWindowResp {
    private Error error;
    public SetOperationWindowResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
