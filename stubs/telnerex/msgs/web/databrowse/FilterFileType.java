package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilterFileType: only the members the console calls. */
public enum FilterFileType {
    ;
    private final int value;
    FilterFileType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
