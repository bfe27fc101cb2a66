package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SQLDbDevicesItem: only the members the console calls. */
public class SQLDbDevicesItem {
    private Integer fileMaxSize;
    private String fileName;
    private Integer id;
    private String logicalFileName;
    private SqlDBInfo sqlDBInfo;
    public SQLDbDevicesItem() { }
    public Integer getFileMaxSize() { return fileMaxSize == null ? 0 : fileMaxSize; }
    public String getFileName() { return fileName == null ? "" : fileName; }
    public Integer getId() { return id == null ? 0 : id; }
    public String getLogicalFileName() { return logicalFileName == null ? "" : logicalFileName; }
    public SqlDBInfo getSqlDBInfo() { if (sqlDBInfo == null) { sqlDBInfo = new SqlDBInfo(); } return sqlDBInfo; }
}
