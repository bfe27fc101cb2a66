package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetGlobalFiltersResp: only the members the console calls. */
public class GetGlobalFiltersResp {
    public GetGlobalFiltersResp() { }
}
