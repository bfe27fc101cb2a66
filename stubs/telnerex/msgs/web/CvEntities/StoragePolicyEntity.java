package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.StoragePolicyEntity: only the members the console calls. */
public class StoragePolicyEntity {
    private Integer storagePolicyId;
    private String storagePolicyName;
    public StoragePolicyEntity() { }
    public Integer getStoragePolicyId() { return storagePolicyId == null ? 0 : storagePolicyId; }
    public StoragePolicyEntity setStoragePolicyId(Integer storagePolicyId) { this.storagePolicyId = storagePolicyId; return this; }
    public String getStoragePolicyName() { return storagePolicyName == null ? "" : storagePolicyName; }
}
