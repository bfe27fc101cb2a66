package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.MongoDBDatabaseInfo: only the members the console calls. */
public class MongoDBDatabaseInfo {
    private String dbName;
    private Boolean isCreatedOnReplicaSet;
    private String parentReplicaSet;
    public MongoDBDatabaseInfo() { }
    public String getDbName() { return dbName == null ? "" : dbName; }
    public Boolean getIsCreatedOnReplicaSet() { return isCreatedOnReplicaSet != null && isCreatedOnReplicaSet; }
    public String getParentReplicaSet() { return parentReplicaSet == null ? "" : parentReplicaSet; }
}
