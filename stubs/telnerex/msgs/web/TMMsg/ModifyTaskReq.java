package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ModifyTaskReq: only the members the console calls. */
public class ModifyTaskReq {
    private TaskInfo taskInfo;
    public ModifyTaskReq() { }
    public TaskInfo getTaskInfo() { if (taskInfo == null) { taskInfo = new TaskInfo(); } return taskInfo; }
    public ModifyTaskReq setTaskInfo(TaskInfo taskInfo) { this.taskInfo = taskInfo; return this; }
}
