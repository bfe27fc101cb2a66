package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ActiveDirectoryRstOption: only the members the console calls. */
public class ActiveDirectoryRstOption {
    private Boolean overwriteExistingObjects;
    private Boolean restoreGroupMemberships;
    public ActiveDirectoryRstOption() { }
}
