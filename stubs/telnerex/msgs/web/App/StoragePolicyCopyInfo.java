package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.StoragePolicyCopyInfo: only the members the console calls. */
public class StoragePolicyCopyInfo {
    private FlagEnum active;
    private CopyType copyType;
    private DedupeFlags dedupeFlags;
    private StoragePolicyCopyExtendedFlags extendedFlags;
    private GlobalAuxCopy globalAuxCopy;
    private FlagEnum isDefault;
    private FlagEnum isSnapCopy;
    private RetentionRules retentionRules;
    private SourceCopy sourceCopy;
    private StoragePolicyCopy storagePolicyCopy;
    private StoragePolicyFlags storagePolicyFlags;
    private UseGlobalPolicy useGlobalPolicy;
    public StoragePolicyCopyInfo() { }
    public StoragePolicyCopyInfo setActive(FlagEnum active) { this.active = active; return this; }
    public StoragePolicyCopyInfo setCopyType(CopyType copyType) { this.copyType = copyType; return this; }
    public DedupeFlags getDedupeFlags() { if (dedupeFlags == null) { dedupeFlags = new DedupeFlags(); } return dedupeFlags; }
    public StoragePolicyCopyInfo setDedupeFlags(DedupeFlags dedupeFlags) { this.dedupeFlags = dedupeFlags; return this; }
    public StoragePolicyCopyExtendedFlags getExtendedFlags() { if (extendedFlags == null) { extendedFlags = new StoragePolicyCopyExtendedFlags(); } return extendedFlags; }
    public StoragePolicyCopyInfo setExtendedFlags(StoragePolicyCopyExtendedFlags extendedFlags) { this.extendedFlags = extendedFlags; return this; }
    public GlobalAuxCopy getGlobalAuxCopy() { if (globalAuxCopy == null) { globalAuxCopy = new GlobalAuxCopy(); } return globalAuxCopy; }
    public FlagEnum getIsDefault() { return isDefault; }
    public StoragePolicyCopyInfo setIsDefault(FlagEnum isDefault) { this.isDefault = isDefault; return this; }
    public FlagEnum getIsSnapCopy() { return isSnapCopy; }
    public RetentionRules getRetentionRules() { if (retentionRules == null) { retentionRules = new RetentionRules(); } return retentionRules; }
    public SourceCopy getSourceCopy() { if (sourceCopy == null) { sourceCopy = new SourceCopy(); } return sourceCopy; }
    public StoragePolicyCopy getStoragePolicyCopy() { if (storagePolicyCopy == null) { storagePolicyCopy = new StoragePolicyCopy(); } return storagePolicyCopy; }
    public StoragePolicyFlags getStoragePolicyFlags() { if (storagePolicyFlags == null) { storagePolicyFlags = new StoragePolicyFlags(); } return storagePolicyFlags; }
    public UseGlobalPolicy getUseGlobalPolicy() { if (useGlobalPolicy == null) { useGlobalPolicy = new UseGlobalPolicy(); } return useGlobalPolicy; }
}
