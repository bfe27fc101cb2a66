package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GlobalAuxCopy: only the members the console calls. */
public class GlobalAuxCopy {
    private Integer storagePolicyId;
    private String storagePolicyName;
    public GlobalAuxCopy() { }
    public Integer getStoragePolicyId() { return storagePolicyId == null ? 0 : storagePolicyId; }
    public GlobalAuxCopy setStoragePolicyId(Integer storagePolicyId) { this.storagePolicyId = storagePolicyId; return this; }
    public GlobalAuxCopy setStoragePolicyName(String storagePolicyName) { this.storagePolicyName = storagePolicyName; return this; }
}
