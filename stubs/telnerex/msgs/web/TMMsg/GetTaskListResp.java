package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.GetTaskListResp: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class GetTaskListResp {
    private List<TaskInfo> taskDetail;
    public GetTaskListResp() { }
    public List<TaskInfo> getTaskDetail() { if (taskDetail == null) { taskDetail = new ArrayList<>(); } return taskDetail; }
}
