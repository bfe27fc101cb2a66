package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ArrayReplicationEntity: only the members the console calls. */
public class ArrayReplicationEntity {
    private String destinationArrayName;
    private Integer entityId;
    private String entityName;
    private String sourceArrayName;
    public ArrayReplicationEntity() { }
}
