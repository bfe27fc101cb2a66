package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskOperationReq: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.SubtaskEntity;
import telnerex.msgs.web.CvEntities.TaskEntity;
public class TaskOperationReq {
    private TaskOpType opType;
    private RunTaskOptions runTaskOptions;
    private List<SubtaskEntity> subtaskEntity;
    private List<TaskEntity> taskEntities;
    private List<Integer> taskIds;
    public TaskOperationReq() { }
    public TaskOperationReq setOpType(TaskOpType opType) { this.opType = opType; return this; }
    public RunTaskOptions getRunTaskOptions() { if (runTaskOptions == null) { runTaskOptions = new RunTaskOptions(); } return runTaskOptions; }
    public List<SubtaskEntity> getSubtaskEntity() { if (subtaskEntity == null) { subtaskEntity = new ArrayList<>(); } return subtaskEntity; }
    public TaskOperationReq setSubtaskEntity(List<SubtaskEntity> subtaskEntity) { this.subtaskEntity = subtaskEntity; return this; }
    public List<TaskEntity> getTaskEntities() { if (taskEntities == null) { taskEntities = new ArrayList<>(); } return taskEntities; }
    public TaskOperationReq setTaskEntities(List<TaskEntity> taskEntities) { this.taskEntities = taskEntities; return this; }
    public List<Integer> getTaskIds() { if (taskIds == null) { taskIds = new ArrayList<>(); } return taskIds; }
    public TaskOperationReq setTaskIds(List<Integer> taskIds) { this.taskIds = taskIds; return this; }
}
