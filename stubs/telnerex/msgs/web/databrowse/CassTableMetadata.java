package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.CassTableMetadata: only the members the console calls. */
public class CassTableMetadata {
    private String tableName;
    public CassTableMetadata() { }
    public String getTableName() { return tableName == null ? "" : tableName; }
}
