package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.GetSnapDRReplicationResp: only the members the console calls. */
import java.util.List;
public class GetSnapDRReplicationResp {
    private List<SnapDRReplication> replications;
    public GetSnapDRReplicationResp() { }
}
