package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseAdvancedConfigReq: only the members the console calls. */
import java.util.List;
public class BrowseAdvancedConfigReq {
    private List<AdditionalFlag> additionalFlags;
    public BrowseAdvancedConfigReq() { }
    public BrowseAdvancedConfigReq setAdditionalFlags(List<AdditionalFlag> additionalFlags) { this.additionalFlags = additionalFlags; return this; }
}
