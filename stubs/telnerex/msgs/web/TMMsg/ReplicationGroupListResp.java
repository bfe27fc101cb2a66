package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReplicationGroupListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class ReplicationGroupListResp {
    private List<String> replicationGroups;
    public ReplicationGroupListResp() { }
    public List<String> getReplicationGroups() { if (replicationGroups == null) { replicationGroups = new ArrayList<>(); } return replicationGroups; }
}
