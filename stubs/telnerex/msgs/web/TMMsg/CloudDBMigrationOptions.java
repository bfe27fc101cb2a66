package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CloudDBMigrationOptions: only the members the console calls. */
public class CloudDBMigrationOptions {
    private String cloudInstanceName;
    private String stagingPath;
    public CloudDBMigrationOptions() { }
}
