package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.DataUnits: only the members the console calls. */
public enum DataUnits {
    B(0), KB(1), MB(2), GB(3), TB(4);
    private final int value;
    DataUnits(int v) { value = v; }
    public int getEnumValue() { return value; }
}
