package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.MountPoint: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class MountPoint {
    private Boolean alwaysEnabled;
    private List<MountPointSizeDiskNameMap> diskname_list;
    private String mtpt_name;
    private Boolean enabled;
    public MountPoint() { }
    public Boolean getAlwaysEnabled() { return alwaysEnabled != null && alwaysEnabled; }
    public List<MountPointSizeDiskNameMap> getDiskname_list() { if (diskname_list == null) { diskname_list = new ArrayList<>(); } return diskname_list; }
    public String getMtpt_name() { return mtpt_name == null ? "" : mtpt_name; }
    public String getMtpt_name(boolean create) { return create ? getMtpt_name() : mtpt_name; }
    public MountPoint setEnabled(Boolean enabled) { this.enabled = enabled; return this; }
}
