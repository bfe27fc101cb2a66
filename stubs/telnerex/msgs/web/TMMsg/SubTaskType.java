package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SubTaskType: only the members the console calls. */
public enum SubTaskType {
    ADMIN(0), BACKUP(1), RESTORE(2);
    private final int value;
    SubTaskType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
