package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.TaskEntity: only the members the console calls. */
public class TaskEntity {
    private EntityType _type_;
    private Integer taskId;
    public TaskEntity() { }
    public TaskEntity set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public TaskEntity setTaskId(Integer taskId) { this.taskId = taskId; return this; }
}
