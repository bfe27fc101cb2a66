package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetDRBackupPropertiesResp: only the members the console calls. */
public class GetDRBackupPropertiesResp {
    private DRBackupProperties properties;
    public GetDRBackupPropertiesResp() { }
}
