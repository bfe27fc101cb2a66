package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.PolicyType: only the members the console calls. */
public enum PolicyType {
    AUX_COPY(0), DATA_PROTECTION(1);
    private final int value;
    PolicyType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
