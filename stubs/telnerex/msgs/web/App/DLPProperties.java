package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DLPProperties: only the members the console calls. */
import java.util.List;
public class DLPProperties {
    private Boolean dlpEnableClientKeys;
    private List<String> dlpFilters;
    private DLPRMProperties dlpRMProperties;
    private Boolean dlpStolen;
    private Boolean enableDLP;
    public DLPProperties() { }
    public DLPProperties setDlpEnableClientKeys(Boolean dlpEnableClientKeys) { this.dlpEnableClientKeys = dlpEnableClientKeys; return this; }
    public DLPProperties setDlpFilters(List<String> dlpFilters) { this.dlpFilters = dlpFilters; return this; }
    public DLPProperties setDlpRMProperties(DLPRMProperties dlpRMProperties) { this.dlpRMProperties = dlpRMProperties; return this; }
    public DLPProperties setDlpStolen(Boolean dlpStolen) { this.dlpStolen = dlpStolen; return this; }
    public DLPProperties setEnableDLP(Boolean enableDLP) { this.enableDLP = enableDLP; return this; }
}
