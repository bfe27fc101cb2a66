package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.itemType: only the members the console calls. */
public enum itemType {
    FILE(0), FILEFOLDER(1), FOLDER(2);
    private final int value;
    itemType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
