package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateLiveFeedStatusReq: only the members the console calls. */
public class UpdateLiveFeedStatusReq {
    private Long liveFeedId;
    private Integer status;
    public UpdateLiveFeedStatusReq() { }
    public Long getLiveFeedId() { return liveFeedId == null ? 0L : liveFeedId; }
    public UpdateLiveFeedStatusReq setLiveFeedId(Long liveFeedId) { this.liveFeedId = liveFeedId; return this; }
    public UpdateLiveFeedStatusReq setStatus(Integer status) { this.status = status; return this; }
}
