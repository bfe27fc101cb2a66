package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.VirtualAppAction: only the members the console calls. */
public enum VirtualAppAction {
    CREATE(0), EDIT(1);
    private final int value;
    VirtualAppAction(int v) { value = v; }
    public int getEnumValue() { return value; }
}
