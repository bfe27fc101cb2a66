package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SharepointBackupSet: only the members the console calls. */
public class SharepointBackupSet {
    private SharepointBackupSetType sharepointBackupSetType;
    public SharepointBackupSet() { }
    public SharepointBackupSetType getSharepointBackupSetType() { return sharepointBackupSetType; }
}
