package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskInfo: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.GenericEntity;
public class TaskInfo {
    private List<GenericEntity> associations;
    private List<SubTaskInfo> subTasks;
    private Task task;
    private TModifyOperationType taskOperation;
    private AppGroupSelection appGroup;
    public TaskInfo() { }
    public List<GenericEntity> getAssociations() { if (associations == null) { associations = new ArrayList<>(); } return associations; }
    public TaskInfo setAssociations(List<GenericEntity> associations) { this.associations = associations; return this; }
    public List<SubTaskInfo> getSubTasks() { if (subTasks == null) { subTasks = new ArrayList<>(); } return subTasks; }
    public List<SubTaskInfo> getSubTasks(boolean create) { if (create && subTasks == null) { subTasks = new ArrayList<>(); } return subTasks; }
    public TaskInfo setSubTasks(List<SubTaskInfo> subTasks) { this.subTasks = subTasks; return this; }
    public Task getTask() { if (task == null) { task = new Task(); } return task; }
    public TaskInfo setTask(Task task) { this.task = task; return this; }
    public TaskInfo setTaskOperation(TModifyOperationType taskOperation) { this.taskOperation = taskOperation; return this; }
    public TaskInfo setAppGroup(AppGroupSelection appGroup) { this.appGroup = appGroup; return this; }
}
