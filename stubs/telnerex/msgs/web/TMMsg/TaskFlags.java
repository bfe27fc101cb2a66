package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.TaskFlags: only the members the console calls. */
public class TaskFlags {
    private Boolean disabled;
    private Boolean isEZOperation;
    private Boolean isEdgeDrive;
    public TaskFlags() { }
    public TaskFlags setDisabled(Boolean disabled) { this.disabled = disabled; return this; }
    public TaskFlags setIsEZOperation(Boolean isEZOperation) { this.isEZOperation = isEZOperation; return this; }
    public TaskFlags setIsEdgeDrive(Boolean isEdgeDrive) { this.isEdgeDrive = isEdgeDrive; return this; }
}
