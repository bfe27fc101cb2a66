package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanComponentErrorList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class PlanComponentErrorList {
    private List<Error> error;
    public PlanComponentErrorList() { }
    public List<Error> getError() { if (error == null) { error = new ArrayList<>(); } return error; }
}
