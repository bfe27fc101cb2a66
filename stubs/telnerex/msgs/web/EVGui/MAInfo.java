package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.MAInfo: only the members the console calls. */
import telnerex.msgs.web.CvEntities.MediaAgentEntity;
public class MAInfo {
    private MediaAgentEntity mediaAgent;
    private Integer releaseId;
    public MAInfo() { }
    public MediaAgentEntity getMediaAgent() { if (mediaAgent == null) { mediaAgent = new MediaAgentEntity(); } return mediaAgent; }
    public Integer getReleaseId() { return releaseId == null ? 0 : releaseId; }
}
