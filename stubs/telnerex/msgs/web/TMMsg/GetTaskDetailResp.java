package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.GetTaskDetailResp: only the members the console calls. */
public class GetTaskDetailResp {
    private TaskInfo taskInfo;
    public GetTaskDetailResp() { }
    public TaskInfo getTaskInfo() { if (taskInfo == null) { taskInfo = new TaskInfo(); } return taskInfo; }
    public TaskInfo getTaskInfo(boolean create) { if (create && taskInfo == null) { taskInfo = new TaskInfo(); } return taskInfo; }
}
