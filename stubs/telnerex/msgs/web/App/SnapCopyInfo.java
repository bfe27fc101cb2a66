package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SnapCopyInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.SnapShotEngineEntity;
public class SnapCopyInfo {
    private Boolean isSnapBackupEnabled;
    private SnapShotEngineEntity snapToTapeSelectedEngine;
    public SnapCopyInfo() { }
    public Boolean getIsSnapBackupEnabled() { return isSnapBackupEnabled != null && isSnapBackupEnabled; }
    public SnapCopyInfo setIsSnapBackupEnabled(Boolean isSnapBackupEnabled) { this.isSnapBackupEnabled = isSnapBackupEnabled; return this; }
    public SnapCopyInfo setSnapToTapeSelectedEngine(SnapShotEngineEntity snapToTapeSelectedEngine) { this.snapToTapeSelectedEngine = snapToTapeSelectedEngine; return this; }
}
