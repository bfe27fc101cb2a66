package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilterTypeForLanguage: only the members the console calls. */
public enum FilterTypeForLanguage {
    Chinese_Simplified(0), Chinese_Traditional(1), English(2), French(3), German(4), Italian(5), Japanese(6), Korean(7), Portuguese(8), Russian(9), Spanish(10);
    private final int value;
    FilterTypeForLanguage(int v) { value = v; }
    public int getEnumValue() { return value; }
}
