package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetGlobalFiltersReq: only the members the console calls. */
import telnerex.msgs.web.App.FilterList;
public class SetGlobalFiltersReq {
    private FilterList unixGlobalFilters;
    private Boolean useGlobalFilterOnAllSubclients;
    private FilterList windowsGlobalFilters;
    public SetGlobalFiltersReq() { }
    public SetGlobalFiltersReq setUnixGlobalFilters(FilterList unixGlobalFilters) { this.unixGlobalFilters = unixGlobalFilters; return this; }
    public SetGlobalFiltersReq setUseGlobalFilterOnAllSubclients(Boolean useGlobalFilterOnAllSubclients) { this.useGlobalFilterOnAllSubclients = useGlobalFilterOnAllSubclients; return this; }
    public SetGlobalFiltersReq setWindowsGlobalFilters(FilterList windowsGlobalFilters) { this.windowsGlobalFilters = windowsGlobalFilters; return this; }
}
