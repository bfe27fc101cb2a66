package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.AnalyticsIndexServer: only the members the console calls. */
public class AnalyticsIndexServer {
    private Integer clientId;
    public AnalyticsIndexServer() { }
    public Integer getClientId() { return clientId == null ? 0 : clientId; }
}
