package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.GetResponseFilesReq: only the members the console calls. */
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.ResponseFile.Platform;
public class GetResponseFilesReq {
    private BackupSetEntity entity;
    private Platform platform;
    private Boolean virtualizeME;
    public GetResponseFilesReq() { }
    public GetResponseFilesReq setEntity(BackupSetEntity entity) { this.entity = entity; return this; }
    public GetResponseFilesReq setPlatform(Platform platform) { this.platform = platform; return this; }
    public GetResponseFilesReq setVirtualizeME(Boolean virtualizeME) { this.virtualizeME = virtualizeME; return this; }
}
