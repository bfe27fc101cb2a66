package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ArrayReplicationEntitiesResp: only the members the console calls. */
import java.util.List;
public class ArrayReplicationEntitiesResp {
    private List<ArrayReplicationEntity> entities;
    public ArrayReplicationEntitiesResp() { }
}
