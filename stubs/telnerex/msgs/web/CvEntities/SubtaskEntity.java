package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.SubtaskEntity: only the members the console calls. */
public class SubtaskEntity {
    private Integer subtaskId;
    private String subtaskName;
    private Integer taskId;
    private String taskName;
    public SubtaskEntity() { }
    public SubtaskEntity setSubtaskId(Integer subtaskId) { this.subtaskId = subtaskId; return this; }
    public SubtaskEntity setSubtaskName(String subtaskName) { this.subtaskName = subtaskName; return this; }
    public SubtaskEntity setTaskId(Integer taskId) { this.taskId = taskId; return this; }
    public SubtaskEntity setTaskName(String taskName) { this.taskName = taskName; return this; }
}
