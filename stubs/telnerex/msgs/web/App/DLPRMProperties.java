package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DLPRMProperties: only the members the console calls. */
import java.util.List;
public class DLPRMProperties {
    private List<String> dlpRmContents;
    private List<String> dlpRmFilters;
    private Boolean dlpRmNow;
    private Boolean enableRmDLP;
    public DLPRMProperties() { }
    public DLPRMProperties setDlpRmContents(List<String> dlpRmContents) { this.dlpRmContents = dlpRmContents; return this; }
    public DLPRMProperties setDlpRmFilters(List<String> dlpRmFilters) { this.dlpRmFilters = dlpRmFilters; return this; }
    public DLPRMProperties setDlpRmNow(Boolean dlpRmNow) { this.dlpRmNow = dlpRmNow; return this; }
    public DLPRMProperties setEnableRmDLP(Boolean enableRmDLP) { this.enableRmDLP = enableRmDLP; return this; }
}
