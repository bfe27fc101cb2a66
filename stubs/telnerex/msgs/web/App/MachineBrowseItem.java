package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.MachineBrowseItem: only the members the console calls. */
public class MachineBrowseItem {
    private Integer fileSize;
    private Long fileType;
    private String name;
    public MachineBrowseItem() { }
    public Integer getFileSize() { return fileSize == null ? 0 : fileSize; }
    public Long getFileType() { return fileType == null ? 0L : fileType; }
    public String getName() { return name == null ? "" : name; }
}
