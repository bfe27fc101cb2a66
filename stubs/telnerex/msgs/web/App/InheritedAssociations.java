package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.InheritedAssociations: only the members the console calls. */
public class InheritedAssociations {
    private Association association;
    private ParentEntity parentEntity;
    public InheritedAssociations() { }
    public Association getAssociation() { if (association == null) { association = new Association(); } return association; }
    public ParentEntity getParentEntity() { if (parentEntity == null) { parentEntity = new ParentEntity(); } return parentEntity; }
}
