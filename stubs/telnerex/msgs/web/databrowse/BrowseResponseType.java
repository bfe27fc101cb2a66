package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseResponseType: only the members the console calls. */
public enum BrowseResponseType {
    Data(0), Error(1);
    private final int value;
    BrowseResponseType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
