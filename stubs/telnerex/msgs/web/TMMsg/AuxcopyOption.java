package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AuxcopyOption: only the members the console calls. */
import telnerex.msgs.web.CvEntities.MediaAgentEntity;
public class AuxcopyOption {
    private Boolean allCopies;
    private Boolean autoCopy;
    private Integer maxNumberOfStreams;
    private MediaAgentEntity mediaAgent;
    private Boolean useMaximumStreams;
    private Boolean useScallableResourceManagement;
    public AuxcopyOption() { }
    public AuxcopyOption setAllCopies(Boolean allCopies) { this.allCopies = allCopies; return this; }
    public Boolean getAutoCopy() { return autoCopy != null && autoCopy; }
    public AuxcopyOption setMaxNumberOfStreams(Integer maxNumberOfStreams) { this.maxNumberOfStreams = maxNumberOfStreams; return this; }
    public MediaAgentEntity getMediaAgent(boolean create) { if (create && mediaAgent == null) { mediaAgent = new MediaAgentEntity(); } return mediaAgent; }
    public AuxcopyOption setUseMaximumStreams(Boolean useMaximumStreams) { this.useMaximumStreams = useMaximumStreams; return this; }
    public AuxcopyOption setUseScallableResourceManagement(Boolean useScallableResourceManagement) { this.useScallableResourceManagement = useScallableResourceManagement; return this; }
}
