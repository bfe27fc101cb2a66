package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilteredBrowseRelativeTimeRangeType: only the members the console calls. */
public enum FilteredBrowseRelativeTimeRangeType {
    LastMonth(0), LastWeek(1), LastYear(2), ThisMonth(3), ThisWeek(4), ThisYear(5), Today(6), Yesterday(7);
    private final int value;
    FilteredBrowseRelativeTimeRangeType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
