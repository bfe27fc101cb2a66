package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.AppNode: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AppNode {
    private List<EntepriseSubclient> subclients;
    public AppNode() { }
    public List<EntepriseSubclient> getSubclients() { if (subclients == null) { subclients = new ArrayList<>(); } return subclients; }
}
