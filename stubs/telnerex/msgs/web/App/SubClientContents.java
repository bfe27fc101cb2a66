package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SubClientContents: only the members the console calls. */
public class SubClientContents {
    private String excludePath;
    private String includePath;
    private MySQLInfo mySQLContent;
    private String path;
    private PostgreSQLDBInfo postgreSQLContent;
    private SharepointContents sharepointContents;
    private String spContentDisplayPath;
    private String spContentPath;
    private SybaseDBInfo sybaseContent;
    public SubClientContents() { }
    public String getExcludePath() { return excludePath == null ? "" : excludePath; }
    public String getExcludePath(boolean create) { return create ? getExcludePath() : excludePath; }
    public SubClientContents setExcludePath(String excludePath) { this.excludePath = excludePath; return this; }
    public String getIncludePath() { return includePath == null ? "" : includePath; }
    public String getIncludePath(boolean create) { return create ? getIncludePath() : includePath; }
    public SubClientContents setIncludePath(String includePath) { this.includePath = includePath; return this; }
    public SubClientContents setMySQLContent(MySQLInfo mySQLContent) { this.mySQLContent = mySQLContent; return this; }
    public String getPath() { return path == null ? "" : path; }
    public SubClientContents setPath(String path) { this.path = path; return this; }
    public SubClientContents setPostgreSQLContent(PostgreSQLDBInfo postgreSQLContent) { this.postgreSQLContent = postgreSQLContent; return this; }
    public SharepointContents getSharepointContents() { if (sharepointContents == null) { sharepointContents = new SharepointContents(); } return sharepointContents; }
    public SubClientContents setSpContentDisplayPath(String spContentDisplayPath) { this.spContentDisplayPath = spContentDisplayPath; return this; }
    public String getSpContentPath() { return spContentPath == null ? "" : spContentPath; }
    public SubClientContents setSybaseContent(SybaseDBInfo sybaseContent) { this.sybaseContent = sybaseContent; return this; }
}
