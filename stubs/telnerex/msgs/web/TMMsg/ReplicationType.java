package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ReplicationType: only the members the console calls. */
public enum ReplicationType {
    CONTINOUS(0), PERIODIC(1);
    private final int value;
    ReplicationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
