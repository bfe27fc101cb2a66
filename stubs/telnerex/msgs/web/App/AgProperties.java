package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AgProperties: only the members the console calls. */
public class AgProperties {
    private SQLAvailabilityReplicasList sQLAvailabilityReplicasList;
    public AgProperties() { }
    public SQLAvailabilityReplicasList getSQLAvailabilityReplicasList() { if (sQLAvailabilityReplicasList == null) { sQLAvailabilityReplicasList = new SQLAvailabilityReplicasList(); } return sQLAvailabilityReplicasList; }
}
