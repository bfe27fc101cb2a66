package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ArrayReplicationEntitiesResp: only the members the console calls. */
public class ArrayReplicationEntitiesResp {
    public ArrayReplicationEntitiesResp() { }
}
