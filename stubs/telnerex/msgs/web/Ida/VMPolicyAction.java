package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMPolicyAction: only the members the console calls. */
public enum VMPolicyAction {
    CREATE(0), EDIT(1);
    private final int value;
    VMPolicyAction(int v) { value = v; }
    public int getEnumValue() { return value; }
}
