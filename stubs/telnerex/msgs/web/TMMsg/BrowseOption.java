package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.BrowseOption: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.CVTimeRange;
import telnerex.msgs.web.databrowse.BrowsePath;
public class BrowseOption {
    private BackupSetEntity backupset;
    private Integer browseJobId;
    private Integer commCellId;
    private Integer fromTime;
    private Boolean listMedia;
    private MediaBrowseOption mediaOption;
    private Boolean noImage;
    private Boolean showDeletedItems;
    private List<BrowsePath> srcBrowsePaths;
    private CVTimeRange timeRange;
    private Integer toTime;
    private Boolean useExactIndex;
    public BrowseOption() { }
    public BackupSetEntity getBackupset() { if (backupset == null) { backupset = new BackupSetEntity(); } return backupset; }
    public BrowseOption setBackupset(BackupSetEntity backupset) { this.backupset = backupset; return this; }
    public Integer getBrowseJobId() { return browseJobId == null ? 0 : browseJobId; }
    public BrowseOption setCommCellId(Integer commCellId) { this.commCellId = commCellId; return this; }
    public BrowseOption setFromTime(Integer fromTime) { this.fromTime = fromTime; return this; }
    public BrowseOption setListMedia(Boolean listMedia) { this.listMedia = listMedia; return this; }
    public MediaBrowseOption getMediaOption() { if (mediaOption == null) { mediaOption = new MediaBrowseOption(); } return mediaOption; }
    public BrowseOption setMediaOption(MediaBrowseOption mediaOption) { this.mediaOption = mediaOption; return this; }
    public BrowseOption setNoImage(Boolean noImage) { this.noImage = noImage; return this; }
    public BrowseOption setShowDeletedItems(Boolean showDeletedItems) { this.showDeletedItems = showDeletedItems; return this; }
    public BrowseOption setSrcBrowsePaths(List<BrowsePath> srcBrowsePaths) { this.srcBrowsePaths = srcBrowsePaths; return this; }
    public CVTimeRange getTimeRange() { if (timeRange == null) { timeRange = new CVTimeRange(); } return timeRange; }
    public BrowseOption setTimeRange(CVTimeRange timeRange) { this.timeRange = timeRange; return this; }
    public BrowseOption setToTime(Integer toTime) { this.toTime = toTime; return this; }
    public BrowseOption setUseExactIndex(Boolean useExactIndex) { this.useExactIndex = useExactIndex; return this; }
}
