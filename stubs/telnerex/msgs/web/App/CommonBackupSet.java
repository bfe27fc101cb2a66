package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CommonBackupSet: only the members the console calls. */
public class CommonBackupSet {
    private Boolean isDefaultBackupSet;
    public CommonBackupSet() { }
    public Boolean getIsDefaultBackupSet() { return isDefaultBackupSet != null && isDefaultBackupSet; }
    public CommonBackupSet setIsDefaultBackupSet(Boolean isDefaultBackupSet) { this.isDefaultBackupSet = isDefaultBackupSet; return this; }
}
