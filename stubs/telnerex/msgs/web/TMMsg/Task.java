package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Task: only the members the console calls. */
public class Task {
    private InitFromType initiatedFrom;
    private Boolean isEditing;
    private Integer ownerId;
    private String ownerName;
    private PolicyType policyType;
    private Long sequenceNumber;
    private TaskFlags taskFlags;
    private Integer taskId;
    private String taskName;
    private TaskType taskType;
    public Task() { }
    public Task setInitiatedFrom(InitFromType initiatedFrom) { this.initiatedFrom = initiatedFrom; return this; }
    public Task setIsEditing(Boolean isEditing) { this.isEditing = isEditing; return this; }
    public Task setOwnerId(Integer ownerId) { this.ownerId = ownerId; return this; }
    public Task setOwnerName(String ownerName) { this.ownerName = ownerName; return this; }
    public PolicyType getPolicyType() { return policyType; }
    public Task setPolicyType(PolicyType policyType) { this.policyType = policyType; return this; }
    public Task setSequenceNumber(Long sequenceNumber) { this.sequenceNumber = sequenceNumber; return this; }
    public TaskFlags getTaskFlags() { if (taskFlags == null) { taskFlags = new TaskFlags(); } return taskFlags; }
    public Task setTaskFlags(TaskFlags taskFlags) { this.taskFlags = taskFlags; return this; }
    public Integer getTaskId() { return taskId == null ? 0 : taskId; }
    public Task setTaskId(Integer taskId) { this.taskId = taskId; return this; }
    public String getTaskName() { return taskName == null ? "" : taskName; }
    public Task setTaskName(String taskName) { this.taskName = taskName; return this; }
    public TaskType getTaskType() { return taskType; }
    public Task setTaskType(TaskType taskType) { this.taskType = taskType; return this; }
}
