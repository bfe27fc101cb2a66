package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DefaultRestoreSettings: only the members the console calls. */
public class DefaultRestoreSettings {
    private String blrRecoveryOpts;
    private String datastore;
    private String esxHost;
    private String resourcePoolPath;
    public DefaultRestoreSettings() { }
    public DefaultRestoreSettings setBlrRecoveryOpts(String blrRecoveryOpts) { this.blrRecoveryOpts = blrRecoveryOpts; return this; }
    public DefaultRestoreSettings setDatastore(String datastore) { this.datastore = datastore; return this; }
    public DefaultRestoreSettings setEsxHost(String esxHost) { this.esxHost = esxHost; return this; }
    public DefaultRestoreSettings setResourcePoolPath(String resourcePoolPath) { this.resourcePoolPath = resourcePoolPath; return this; }
}
