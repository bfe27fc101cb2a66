package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.SetReplicationOPType: only the members the console calls. */
public enum SetReplicationOPType {
    EDIT(0);
    private final int value;
    SetReplicationOPType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
