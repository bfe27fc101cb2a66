package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetGlobalFiltersResp: only the members the console calls. */
import telnerex.msgs.web.App.FilterList;
public class GetGlobalFiltersResp {
    private FilterList unixGlobalFilters;
    private Boolean useGlobalFilterOnAllSubclients;
    private FilterList windowsGlobalFilters;
    public GetGlobalFiltersResp() { }
}
