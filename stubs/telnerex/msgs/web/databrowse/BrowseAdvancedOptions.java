package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseAdvancedOptions: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class BrowseAdvancedOptions {
    private BrowseAdvancedConfig advConfig;
    private String browseViewName;
    private List<String> browseViewNameList;
    private Integer copyPrecedence;
    private Boolean stubAsData;
    public BrowseAdvancedOptions() { }
    public BrowseAdvancedConfig getAdvConfig() { if (advConfig == null) { advConfig = new BrowseAdvancedConfig(); } return advConfig; }
    public BrowseAdvancedConfig getAdvConfig(boolean create) { if (create && advConfig == null) { advConfig = new BrowseAdvancedConfig(); } return advConfig; }
    public BrowseAdvancedOptions setAdvConfig(BrowseAdvancedConfig advConfig) { this.advConfig = advConfig; return this; }
    public BrowseAdvancedOptions setBrowseViewName(String browseViewName) { this.browseViewName = browseViewName; return this; }
    public List<String> getBrowseViewNameList() { if (browseViewNameList == null) { browseViewNameList = new ArrayList<>(); } return browseViewNameList; }
    public BrowseAdvancedOptions setCopyPrecedence(Integer copyPrecedence) { this.copyPrecedence = copyPrecedence; return this; }
    public BrowseAdvancedOptions setStubAsData(Boolean stubAsData) { this.stubAsData = stubAsData; return this; }
}
