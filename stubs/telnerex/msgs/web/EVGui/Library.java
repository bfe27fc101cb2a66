package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.Library: only the members the console calls. */
public class Library {
    private Integer libraryId;
    public Library() { }
    public Integer getLibraryId() { return libraryId == null ? 0 : libraryId; }
}
