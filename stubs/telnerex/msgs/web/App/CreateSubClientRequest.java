package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateSubClientRequest: only the members the console calls. */
public class CreateSubClientRequest {
    private SubClientInfo subClientProperties;
    public CreateSubClientRequest() { }
    public SubClientInfo getSubClientProperties() { if (subClientProperties == null) { subClientProperties = new SubClientInfo(); } return subClientProperties; }
    public CreateSubClientRequest setSubClientProperties(SubClientInfo subClientProperties) { this.subClientProperties = subClientProperties; return this; }
}
