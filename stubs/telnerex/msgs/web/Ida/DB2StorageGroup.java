package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.DB2StorageGroup: only the members the console calls. */
public class DB2StorageGroup {
    private Boolean isDefault;
    private String storageGroupName;
    public DB2StorageGroup() { }
}
