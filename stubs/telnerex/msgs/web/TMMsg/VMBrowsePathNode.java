package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMBrowsePathNode: only the members the console calls. */
public class VMBrowsePathNode {
    private String browsePath;
    private String datastore;
    private String displayName;
    private String esxHost;
    private Boolean isMetadataAvaiable;
    private String resourcePoolPath;
    private String vmDataStore;
    private String vmEsxHost;
    private String vmGUID;
    private String vmeResourcePoolPath;
    public VMBrowsePathNode() { }
    public VMBrowsePathNode setBrowsePath(String browsePath) { this.browsePath = browsePath; return this; }
    public VMBrowsePathNode setDatastore(String datastore) { this.datastore = datastore; return this; }
    public VMBrowsePathNode setDisplayName(String displayName) { this.displayName = displayName; return this; }
    public VMBrowsePathNode setEsxHost(String esxHost) { this.esxHost = esxHost; return this; }
    public VMBrowsePathNode setIsMetadataAvaiable(Boolean isMetadataAvaiable) { this.isMetadataAvaiable = isMetadataAvaiable; return this; }
    public VMBrowsePathNode setResourcePoolPath(String resourcePoolPath) { this.resourcePoolPath = resourcePoolPath; return this; }
    public VMBrowsePathNode setVmDataStore(String vmDataStore) { this.vmDataStore = vmDataStore; return this; }
    public VMBrowsePathNode setVmEsxHost(String vmEsxHost) { this.vmEsxHost = vmEsxHost; return this; }
    public VMBrowsePathNode setVmGUID(String vmGUID) { this.vmGUID = vmGUID; return this; }
    public VMBrowsePathNode setVmeResourcePoolPath(String vmeResourcePoolPath) { this.vmeResourcePoolPath = vmeResourcePoolPath; return this; }
}
