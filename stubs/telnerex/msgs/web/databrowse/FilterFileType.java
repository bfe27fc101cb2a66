package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.FilterFileType: only the members the console calls. */
public enum FilterFileType {
    Archive(0), Audio(1), Document(2), Executable(3), Image(4), Presentation(5), Spreadsheet(6), Text(7), Video(8);
    private final int value;
    FilterFileType(int v) { value = v; }
    public int getEnumValue() { return value; }
}
