package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateInstanceRequest: only the members the console calls. */
public class CreateInstanceRequest {
    private InstanceInformation instanceProperties;
    public CreateInstanceRequest() { }
    public InstanceInformation getInstanceProperties() { if (instanceProperties == null) { instanceProperties = new InstanceInformation(); } return instanceProperties; }
    public CreateInstanceRequest setInstanceProperties(InstanceInformation instanceProperties) { this.instanceProperties = instanceProperties; return this; }
}
