package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserStoragePolicyMsg: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.StoragePolicyEntity;
public class UserStoragePolicyMsg {
    private List<StoragePolicyEntity> policies;
    public UserStoragePolicyMsg() { }
    public List<StoragePolicyEntity> getPolicies() { if (policies == null) { policies = new ArrayList<>(); } return policies; }
}
