package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SecurityAssociations: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class SecurityAssociations {
    private List<Associations> associations;
    public SecurityAssociations() { }
    public List<Associations> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public List<Associations> getAssociations(boolean create) { if (create && associations == null) { associations = new ArrayList<>(); } return associations; }
}
