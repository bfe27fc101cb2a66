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
    public String getDatastore() { return datastore == null ? "" : datastore; }
    public String getEsxHost() { return esxHost == null ? "" : esxHost; }
    public String getNetworkSecurityGroups() { return networkSecurityGroups == null ? "" : networkSecurityGroups; }
    public VirtualServerIdxMetaData setNetworkSecurityGroups(String networkSecurityGroups) { this.networkSecurityGroups = networkSecurityGroups; return this; }
    public String getNics() { return nics == null ? "" : nics; }
    public VirtualServerIdxMetaData setNics(String nics) { this.nics = nics; return this; }
    public String getResourcePoolPath() { return resourcePoolPath == null ? "" : resourcePoolPath; }
    public String getVcloudNics() { return vcloudNics == null ? "" : vcloudNics; }
    public VirtualServerIdxMetaData setVcloudNics(String vcloudNics) { this.vcloudNics = vcloudNics; return this; }
    public String getVcloudOrgName() { return vcloudOrgName == null ? "" : vcloudOrgName; }
    public String getVcloudVappName() { return vcloudVappName == null ? "" : vcloudVappName; }
}
