package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMWAdvancedRestoreOptionsDisk: only the members the console calls. */
public class VMWAdvancedRestoreOptionsDisk {
    private String datastore;
    private String name;
    public VMWAdvancedRestoreOptionsDisk() { }
    public String getDatastore() { return datastore == null ? "" : datastore; }
    public VMWAdvancedRestoreOptionsDisk setDatastore(String datastore) { this.datastore = datastore; return this; }
    public VMWAdvancedRestoreOptionsDisk setName(String name) { this.name = name; return this; }
}
