package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseData: only the members the console calls. */
public class BrowseData {
    private AdvancedData advancedData;
    private String displayName;
    private Flags flags;
    private String name;
    private String path;
    public BrowseData() { }
    public AdvancedData getAdvancedData() { if (advancedData == null) { advancedData = new AdvancedData(); } return advancedData; }
    public AdvancedData getAdvancedData(boolean create) { if (create && advancedData == null) { advancedData = new AdvancedData(); } return advancedData; }
    public String getDisplayName() { return displayName == null ? "" : displayName; }
    public BrowseData setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public Flags getFlags() { if (flags == null) { flags = new Flags(); } return flags; }
    public String getName() { return name == null ? "" : name; }
    public BrowseData setName(String name) { this.name = name; return this; }
    public String getPath() { return path == null ? "" : path; }
    public BrowseData setPath(String path) { this.path = path; return this; }
}
