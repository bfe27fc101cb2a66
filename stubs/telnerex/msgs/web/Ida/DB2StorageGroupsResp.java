package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.DB2StorageGroupsResp: only the members the console calls. */
import java.util.List;
public class DB2StorageGroupsResp {
    private List<DB2StorageGroup> storageGroups;
    public DB2StorageGroupsResp() { }
}
