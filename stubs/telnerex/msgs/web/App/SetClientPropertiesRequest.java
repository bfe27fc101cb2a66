package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SetClientPropertiesRequest: only the members the console calls. */
public class SetClientPropertiesRequest {
    private ClientInfo clientProperties;
    public SetClientPropertiesRequest() { }
    public ClientInfo getClientProperties() { if (clientProperties == null) { clientProperties = new ClientInfo(); } return clientProperties; }
    public ClientInfo getClientProperties(boolean create) { if (create && clientProperties == null) { clientProperties = new ClientInfo(); } return clientProperties; }
    public SetClientPropertiesRequest setClientProperties(ClientInfo clientProperties) { this.clientProperties = clientProperties; return this; }
}
