package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateInstancePropertiesRequest: only the members the console calls. */
public class UpdateInstancePropertiesRequest {
    private Associations association;
    private InstanceInformation instanceProperties;
    private String newName;
    public UpdateInstancePropertiesRequest() { }
    public UpdateInstancePropertiesRequest setAssociation(Associations association) { this.association = association; return this; }
    public InstanceInformation getInstanceProperties() { if (instanceProperties == null) { instanceProperties = new InstanceInformation(); } return instanceProperties; }
    public UpdateInstancePropertiesRequest setInstanceProperties(InstanceInformation instanceProperties) { this.instanceProperties = instanceProperties; return this; }
    public UpdateInstancePropertiesRequest setNewName(String newName) { this.newName = newName; return this; }
}
