package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.UpdatePlanUsers: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.App.ListOperationType;
public class UpdatePlanUsers {
    private ListOperationType userOperationType;
    private List<PlanUser> users;
    public UpdatePlanUsers() { }
    public UpdatePlanUsers setUserOperationType(ListOperationType userOperationType) { this.userOperationType = userOperationType; return this; }
    public UpdatePlanUsers setUsers(List<PlanUser> users) { this.users = users; return this; }
}
