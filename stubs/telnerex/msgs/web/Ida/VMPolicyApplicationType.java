package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMPolicyApplicationType: only the members the console calls. */
public enum VMPolicyApplicationType {
    REGULAR(0), REPLICATION(1);
    private final int value;
    VMPolicyApplicationType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
