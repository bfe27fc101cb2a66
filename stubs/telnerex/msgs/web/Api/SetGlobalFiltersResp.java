package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetGlobalFiltersResp: only the members the console calls. */
public class SetGlobalFiltersResp {
    private Error error;
    public SetGlobalFiltersResp() { }
    public Error getError() { if (error == null) { error = new Error(); } return error; }
}
