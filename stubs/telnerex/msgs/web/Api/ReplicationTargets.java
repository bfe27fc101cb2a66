package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.ReplicationTargets: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.TMMsg.TaskInfo;
public class ReplicationTargets {
    private List<TaskInfo> taskInfo;
    public ReplicationTargets() { }
    public List<TaskInfo> getTaskInfo() { if (taskInfo == null) { taskInfo = new ArrayList<>(); } return taskInfo; }
}
