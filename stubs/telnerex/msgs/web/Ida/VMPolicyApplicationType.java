package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMPolicyApplicationType: only the members the console calls. */
public enum VMPolicyApplicationType {
    REGULAR(0), REPLICATION(1), LIVE_MOUNT(2), LAB_TEMPLATE(3);
    private final int value;
    VMPolicyApplicationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
