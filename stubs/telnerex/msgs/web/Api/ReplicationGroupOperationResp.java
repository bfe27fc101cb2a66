package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationGroupOperationResp: only the members the console calls. */
import java.util.List;
public class ReplicationGroupOperationResp {
    private Error error;
    private List<Integer> jobIds;
    public ReplicationGroupOperationResp() { }
}
