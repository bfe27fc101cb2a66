package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DbArchiveRestoreOptions: only the members the console calls. */
public class DbArchiveRestoreOptions {
    private ConnectDetails connectDetails;
    private SqlArchiveOptions sqlArchiveOptions;
    public DbArchiveRestoreOptions() { }
    public ConnectDetails getConnectDetails() { if (connectDetails == null) { connectDetails = new ConnectDetails(); } return connectDetails; }
    public SqlArchiveOptions getSqlArchiveOptions() { if (sqlArchiveOptions == null) { sqlArchiveOptions = new SqlArchiveOptions(); } return sqlArchiveOptions; }
}
