package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateLiveFeedListStatusReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class UpdateLiveFeedListStatusReq {
    private List<UpdateLiveFeedStatusReq> updateFeedsList;
    public UpdateLiveFeedListStatusReq() { }
    public List<UpdateLiveFeedStatusReq> getUpdateFeedsList() { if (updateFeedsList == null) { updateFeedsList = new ArrayList<>(); } return updateFeedsList; }
    public UpdateLiveFeedListStatusReq setUpdateFeedsList(List<UpdateLiveFeedStatusReq> updateFeedsList) { this.updateFeedsList = updateFeedsList; return this; }
}
