package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.AdvancedIndexingInfo: only the members the console calls. */
public class AdvancedIndexingInfo {
    private Boolean enableIndexing;
    public AdvancedIndexingInfo() { }
    public AdvancedIndexingInfo setEnableIndexing(Boolean enableIndexing) { this.enableIndexing = enableIndexing; return this; }
}
