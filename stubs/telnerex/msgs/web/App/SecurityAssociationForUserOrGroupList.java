package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityAssociationForUserOrGroupList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SecurityAssociationForUserOrGroupList {
    private List<Associations> associations;
    private List<InheritedAssociations> inheritedAssociations;
    public SecurityAssociationForUserOrGroupList() { }
    public List<Associations> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public List<InheritedAssociations> getInheritedAssociations() { if (inheritedAssociations == null) { inheritedAssociations = new ArrayList<>(); } return inheritedAssociations; }
}
