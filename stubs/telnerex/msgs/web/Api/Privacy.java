package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.Privacy: only the members the console calls. */
public class Privacy {
    private Boolean enableDataSecurity;
    public Privacy() { }
    public Boolean getEnableDataSecurity() { return enableDataSecurity != null && enableDataSecurity; }
}
