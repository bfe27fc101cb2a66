package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.RecipientType: only the members the console calls. */
public enum RecipientType {
    TO(0);
    private final int value;
    RecipientType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
