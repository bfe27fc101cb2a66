package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.DBNode: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class DBNode {
    private List<EntepriseSubclient> dbSubclients;
    public DBNode() { }
    public List<EntepriseSubclient> getDbSubclients() { if (dbSubclients == null) { dbSubclients = new ArrayList<>(); } return dbSubclients; }
}
