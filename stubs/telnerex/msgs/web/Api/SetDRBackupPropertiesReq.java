package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.SetDRBackupPropertiesReq: only the members the console calls. */
public class SetDRBackupPropertiesReq {
    private DRBackupProperties properties;
    public SetDRBackupPropertiesReq() { }
    public SetDRBackupPropertiesReq setProperties(DRBackupProperties properties) { this.properties = properties; return this; }
}
