package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DestinationInstance: only the members the console calls. */
public class DestinationInstance {
    private Integer applicationId;
    private Integer instanceId;
    public DestinationInstance() { }
    public Integer getApplicationId() { return applicationId == null ? 0 : applicationId; }
    public Integer getInstanceId() { return instanceId == null ? 0 : instanceId; }
}
