package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilterTypeForLanguage: only the members the console calls. */
public enum FilterTypeForLanguage {
    ;
    private final int value;
    FilterTypeForLanguage(int v) { value = v; }
    public int getEnumValue() { return value; }
}
