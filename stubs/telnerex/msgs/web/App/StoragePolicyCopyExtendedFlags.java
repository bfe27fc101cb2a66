package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicyCopyExtendedFlags: only the members the console calls. */
public class StoragePolicyCopyExtendedFlags {
    private FlagEnum useGlobalAuxCopyPolicy;
    private FlagEnum useGlobalStoragePolicy;
    public StoragePolicyCopyExtendedFlags() { }
    public StoragePolicyCopyExtendedFlags setUseGlobalAuxCopyPolicy(FlagEnum useGlobalAuxCopyPolicy) { this.useGlobalAuxCopyPolicy = useGlobalAuxCopyPolicy; return this; }
    public StoragePolicyCopyExtendedFlags setUseGlobalStoragePolicy(FlagEnum useGlobalStoragePolicy) { this.useGlobalStoragePolicy = useGlobalStoragePolicy; return this; }
}
