package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VmSequence: only the members the console calls. */
public class VmSequence {
    private PostScript postScript;
    private PreScript preScript;
    private Integer replicationId;
    public VmSequence() { }
    public PostScript getPostScript() { if (postScript == null) { postScript = new PostScript(); } return postScript; }
    public PreScript getPreScript() { if (preScript == null) { preScript = new PreScript(); } return preScript; }
    public Integer getReplicationId() { return replicationId == null ? 0 : replicationId; }
}
