package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.DedupeFlags: only the members the console calls. */
public class DedupeFlags {
    private FlagEnum enableClientSideDedup;
    private FlagEnum enableDASHFull;
    private FlagEnum enableDeduplication;
    private FlagEnum useGlobalDedupStore;
    public DedupeFlags() { }
    public DedupeFlags setEnableClientSideDedup(FlagEnum enableClientSideDedup) { this.enableClientSideDedup = enableClientSideDedup; return this; }
    public DedupeFlags setEnableDASHFull(FlagEnum enableDASHFull) { this.enableDASHFull = enableDASHFull; return this; }
    public DedupeFlags setEnableDeduplication(FlagEnum enableDeduplication) { this.enableDeduplication = enableDeduplication; return this; }
    public DedupeFlags setUseGlobalDedupStore(FlagEnum useGlobalDedupStore) { this.useGlobalDedupStore = useGlobalDedupStore; return this; }
}
