package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RestoreACLsType: only the members the console calls. */
public enum RestoreACLsType {
    ACL_DATA(0), DATA_ONLY(1);
    private final int value;
    RestoreACLsType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
