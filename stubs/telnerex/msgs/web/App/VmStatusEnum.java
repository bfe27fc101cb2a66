package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.VmStatusEnum: only the members the console calls. */
public enum VmStatusEnum {
    NOT_PROTECTED(0);
    private final int value;
    VmStatusEnum(int v) { value = v; }
    public int getEnumValue() { return value; }
}
