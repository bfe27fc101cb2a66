package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.PlanReplicationTargets: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.TMMsg.TaskInfo;
public class PlanReplicationTargets {
    private List<TaskInfo> taskInfo;
    public PlanReplicationTargets() { }
    public PlanReplicationTargets setTaskInfo(List<TaskInfo> taskInfo) { this.taskInfo = taskInfo; return this; }
}
