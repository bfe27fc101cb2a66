package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.CreateReplicationGroupResp: only the members the console calls. */
public class CreateReplicationGroupResp {
    public CreateReplicationGroupResp() { }
}
