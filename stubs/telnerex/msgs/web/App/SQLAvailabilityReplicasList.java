package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SQLAvailabilityReplicasList: only the members the console calls. */
public class SQLAvailabilityReplicasList {
    private String sQLAvailabilityReplicasList;
    public SQLAvailabilityReplicasList() { }
    public String getSQLAvailabilityReplicasList(boolean create) { return create && sQLAvailabilityReplicasList == null ? "" : sQLAvailabilityReplicasList; }
}
