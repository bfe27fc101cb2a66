package telnerex.msgs.web.IdxMetadata;
/* Stand-in for the backend message class IdxMetadata.VirtualServerIdxMetaData: only the members the console calls. */
public class VirtualServerIdxMetaData {
    private String datastore;
    private String esxHost;
    private String networkSecurityGroups;
    private String nics;
    private String resourcePoolPath;
    private String vcloudNics;
    private String vcloudOrgName;
    private String vcloudVappName;
    public VirtualServerIdxMetaData() { }
    public String getDatastore() { return datastore; }
    public String getEsxHost() { return esxHost; }
    public String getNetworkSecurityGroups() { return networkSecurityGroups; }
    public VirtualServerIdxMetaData setNetworkSecurityGroups(String networkSecurityGroups) { this.networkSecurityGroups = networkSecurityGroups; return this; }
    public String getNics() { return nics; }
    public VirtualServerIdxMetaData setNics(String nics) { this.nics = nics; return this; }
    public String getResourcePoolPath() { return resourcePoolPath; }
    public String getVcloudNics() { return vcloudNics; }
    public VirtualServerIdxMetaData setVcloudNics(String vcloudNics) { this.vcloudNics = vcloudNics; return this; }
    public String getVcloudOrgName() { return vcloudOrgName; }
    public String getVcloudVappName() { return vcloudVappName; }
}
