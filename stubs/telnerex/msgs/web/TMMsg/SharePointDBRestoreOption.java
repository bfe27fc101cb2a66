package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SharePointDBRestoreOption: only the members the console calls. */
public class SharePointDBRestoreOption {
    private String databaseServer;
    private String newDatabaseName;
    public SharePointDBRestoreOption() { }
}
