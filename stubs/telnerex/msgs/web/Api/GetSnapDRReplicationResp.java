package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSnapDRReplicationResp: only the members the console calls. */
public class GetSnapDRReplicationResp {
    public GetSnapDRReplicationResp() { }
}
