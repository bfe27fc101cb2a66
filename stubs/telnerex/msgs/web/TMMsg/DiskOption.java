package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DiskOption: only the members the console calls. */
public enum DiskOption {
    ORIGINAL(0), THICK_LAZY_ZERO(1), THIN(2), THICK_EAGER_ZERO(3);
    private final int value;
    DiskOption(int v) { value = v; }
    public int getEnumValue() { return value; }
}
