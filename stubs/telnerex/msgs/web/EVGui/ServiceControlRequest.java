package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.ServiceControlRequest: only the members the console calls. */
public class ServiceControlRequest {
    private Client client;
    private Services services;
    public ServiceControlRequest() { }
    public Client getClient() { if (client == null) { client = new Client(); } return client; }
    public Services getServices() { if (services == null) { services = new Services(); } return services; }
}
