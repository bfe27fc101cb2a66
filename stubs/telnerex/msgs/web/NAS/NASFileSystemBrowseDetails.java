package telnerex.msgs.web.NAS;
/* Stand-in for the backend message class NAS.NASFileSystemBrowseDetails: only the members the console calls. */
public class NASFileSystemBrowseDetails {
    private String content;
    private Boolean isDirectory;
    private Integer size;
    public NASFileSystemBrowseDetails() { }
    public String getContent() { return content == null ? "" : content; }
    public Boolean getIsDirectory() { return isDirectory != null && isDirectory; }
    public Integer getSize() { return size == null ? 0 : size; }
}
