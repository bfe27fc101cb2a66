package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMState: only the members the console calls. */
public enum VMState {
    Archived(0), Expired(1);
    private final int value;
    VMState(int v) { value = v; }
    public int getEnumValue() { return value; }
}
