package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SharePointDocRstOption: only the members the console calls. */
public class SharePointDocRstOption {
    private Boolean restoreAllVersions;
    private Boolean restorePermissions;
    public SharePointDocRstOption() { }
}
