package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SubTask: only the members the console calls. */
public class SubTask {
    private Integer flags;
    private TaskOperationType operationType;
    private SubTask subTask;
    private Integer subTaskId;
    private String subTaskName;
    private SubTaskType subTaskType;
    private Integer subtaskId;
    private String subtaskName;
    private Integer taskId;
    public SubTask() { }
    public Integer getFlags() { return flags == null ? 0 : flags; }
    public SubTask setFlags(Integer flags) { this.flags = flags; return this; }
    public TaskOperationType getOperationType() { return operationType; }
    public SubTask setOperationType(TaskOperationType operationType) { this.operationType = operationType; return this; }
    public SubTask getSubTask() { if (subTask == null) { subTask = new SubTask(); } return subTask; }
    public Integer getSubTaskId() { return subTaskId == null ? 0 : subTaskId; }
    public Integer getSubTaskId(boolean create) { return create ? getSubTaskId() : subTaskId; }
    public SubTask setSubTaskId(Integer subTaskId) { this.subTaskId = subTaskId; return this; }
    public String getSubTaskName() { return subTaskName == null ? "" : subTaskName; }
    public SubTask setSubTaskName(String subTaskName) { this.subTaskName = subTaskName; return this; }
    public SubTaskType getSubTaskType() { return subTaskType; }
    public SubTask setSubTaskType(SubTaskType subTaskType) { this.subTaskType = subTaskType; return this; }
    public Integer getSubtaskId() { return subtaskId == null ? 0 : subtaskId; }
    public SubTask setSubtaskId(Integer subtaskId) { this.subtaskId = subtaskId; return this; }
    public SubTask setSubtaskName(String subtaskName) { this.subtaskName = subtaskName; return this; }
    public Integer getTaskId() { return taskId == null ? 0 : taskId; }
}
