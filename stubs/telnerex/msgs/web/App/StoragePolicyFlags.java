package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicyFlags: only the members the console calls. */
public class StoragePolicyFlags {
    private FlagEnum blockLevelDedup;
    private FlagEnum enableSnapshot;
    public StoragePolicyFlags() { }
    public StoragePolicyFlags setBlockLevelDedup(FlagEnum blockLevelDedup) { this.blockLevelDedup = blockLevelDedup; return this; }
    public StoragePolicyFlags setEnableSnapshot(FlagEnum enableSnapshot) { this.enableSnapshot = enableSnapshot; return this; }
}
