package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SqlArchiveOptions: only the members the console calls. */
public class SqlArchiveOptions {
    private SourceDatabaseInfo sourceDatabaseInfo;
    public SqlArchiveOptions() { }
    public SourceDatabaseInfo getSourceDatabaseInfo() { if (sourceDatabaseInfo == null) { sourceDatabaseInfo = new SourceDatabaseInfo(); } return sourceDatabaseInfo; }
}
