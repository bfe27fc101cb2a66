package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SourceDatabaseInfo: only the members the console calls. */
public class SourceDatabaseInfo {
    private DbCredentials dbCredentials;
    public SourceDatabaseInfo() { }
    public DbCredentials getDbCredentials() { if (dbCredentials == null) { dbCredentials = new DbCredentials(); } return dbCredentials; }
}
