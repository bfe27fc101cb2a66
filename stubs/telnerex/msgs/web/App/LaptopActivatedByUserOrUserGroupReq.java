package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.LaptopActivatedByUserOrUserGroupReq: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
public class LaptopActivatedByUserOrUserGroupReq {
    private List<UserGroupEntity> userGroups;
    private List<UserEntity> users;
    public LaptopActivatedByUserOrUserGroupReq() { }
}
