package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DefaultFBRWindowsMediaAgent: only the members the console calls. */
public class DefaultFBRWindowsMediaAgent {
    private Integer mediaAgentId;
    private String mediaAgentName;
    public DefaultFBRWindowsMediaAgent() { }
    public Integer getMediaAgentId() { return mediaAgentId == null ? 0 : mediaAgentId; }
    public String getMediaAgentName() { return mediaAgentName == null ? "" : mediaAgentName; }
}
