package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.FileRstOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class FileRstOption {
    private List<String> browseFilters;
    private FsCloneOptions fsCloneOptions;
    private String searchItem;
    private Integer skipAppendingVersion;
    private List<String> sourceItem;
    public FileRstOption() { }
    public List<String> getBrowseFilters() { if (browseFilters == null) { browseFilters = new ArrayList<>(); } return browseFilters; }
    public FileRstOption setBrowseFilters(List<String> browseFilters) { this.browseFilters = browseFilters; return this; }
    public FsCloneOptions getFsCloneOptions() { if (fsCloneOptions == null) { fsCloneOptions = new FsCloneOptions(); } return fsCloneOptions; }
    public String getSearchItem() { return searchItem == null ? "" : searchItem; }
    public Integer getSkipAppendingVersion() { return skipAppendingVersion == null ? 0 : skipAppendingVersion; }
    public FileRstOption setSkipAppendingVersion(Integer skipAppendingVersion) { this.skipAppendingVersion = skipAppendingVersion; return this; }
    public List<String> getSourceItem() { if (sourceItem == null) { sourceItem = new ArrayList<>(); } return sourceItem; }
    public FileRstOption setSourceItem(List<String> sourceItem) { this.sourceItem = sourceItem; return this; }
}
