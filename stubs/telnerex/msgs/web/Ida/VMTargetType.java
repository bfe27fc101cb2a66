package telnerex.msgs.web.Ida;
/* Stand-in for the backend message class Ida.VMTargetType: only the members the console calls. */
public enum VMTargetType {
    INPLACE(0), OUTOFPLACE(1);
    private final int value;
    VMTargetType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
