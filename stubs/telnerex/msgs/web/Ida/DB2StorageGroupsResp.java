package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.DB2StorageGroupsResp: only the members the console calls. */
public class DB2StorageGroupsResp {
    public DB2StorageGroupsResp() { }
}
