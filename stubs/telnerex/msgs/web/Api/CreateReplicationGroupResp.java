package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateReplicationGroupResp: only the members the console calls. */
import telnerex.msgs.web.CvEntities.ReplicationGroupEntity;
public class CreateReplicationGroupResp {
    private Error error;
    private ReplicationGroupEntity replicationGroup;
    public CreateReplicationGroupResp() { }
}
