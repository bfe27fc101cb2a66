package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OracleInfo: only the members the console calls. */
public class OracleInfo {
    private String dataFile;
    private String database;
    private FileType fileType;
    private String tableSpace;
    public OracleInfo() { }
    public String getDataFile() { return dataFile == null ? "" : dataFile; }
    public String getDatabase() { return database == null ? "" : database; }
    public FileType getFileType() { return fileType; }
    public String getTableSpace() { return tableSpace == null ? "" : tableSpace; }
}
