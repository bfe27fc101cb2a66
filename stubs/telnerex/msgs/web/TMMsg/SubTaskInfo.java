package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SubTaskInfo: only the members the console calls. */
public class SubTaskInfo {
    private JobOption options;
    private Pattern pattern;
    private SubTask subTask;
    private TModifyOperationType subTaskOperation;
    public SubTaskInfo() { }
    public JobOption getOptions() { if (options == null) { options = new JobOption(); } return options; }
    public SubTaskInfo setOptions(JobOption options) { this.options = options; return this; }
    public Pattern getPattern() { if (pattern == null) { pattern = new Pattern(); } return pattern; }
    public SubTaskInfo setPattern(Pattern pattern) { this.pattern = pattern; return this; }
    public SubTask getSubTask() { if (subTask == null) { subTask = new SubTask(); } return subTask; }
    public SubTaskInfo setSubTask(SubTask subTask) { this.subTask = subTask; return this; }
    public SubTaskInfo setSubTaskOperation(TModifyOperationType subTaskOperation) { this.subTaskOperation = subTaskOperation; return this; }
}
