package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateSubClientPropertiesRequest: only the members the console calls. */
public class UpdateSubClientPropertiesRequest {
    private Associations association;
    private String newName;
    private SubClientInfo subClientProperties;
    public UpdateSubClientPropertiesRequest() { }
    public Associations getAssociation() { if (association == null) { association = new Associations(); } return association; }
    public UpdateSubClientPropertiesRequest setAssociation(Associations association) { this.association = association; return this; }
    public UpdateSubClientPropertiesRequest setNewName(String newName) { this.newName = newName; return this; }
    public SubClientInfo getSubClientProperties() { if (subClientProperties == null) { subClientProperties = new SubClientInfo(); } return subClientProperties; }
    public UpdateSubClientPropertiesRequest setSubClientProperties(SubClientInfo subClientProperties) { this.subClientProperties = subClientProperties; return this; }
}
