package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseOperation: only the members the console calls. */
public enum BrowseOperation {
    Browse(0), Find(1);
    private final int value;
    BrowseOperation(int v) { value = v; }
    public int getEnumValue() { return value; }
}
