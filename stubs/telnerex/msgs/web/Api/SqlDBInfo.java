package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SqlDBInfo: only the members the console calls. */
public class SqlDBInfo {
    private Integer databaseId;
    private String databaseName;
    public SqlDBInfo() { }
    public Integer getDatabaseId() { return databaseId == null ? 0 : databaseId; }
    public String getDatabaseName() { return databaseName == null ? "" : databaseName; }
}
