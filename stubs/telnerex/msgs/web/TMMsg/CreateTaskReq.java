package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.CreateTaskReq: only the members the console calls. */
public class CreateTaskReq {
    private TaskInfo taskInfo;
    public CreateTaskReq() { }
    public TaskInfo getTaskInfo() { if (taskInfo == null) { taskInfo = new TaskInfo(); } return taskInfo; }
    public CreateTaskReq setTaskInfo(TaskInfo taskInfo) { this.taskInfo = taskInfo; return this; }
}
