package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.LibraryInfo: only the members the console calls. */
public class LibraryInfo {
    private Library library;
    public LibraryInfo() { }
    public Library getLibrary() { if (library == null) { library = new Library(); } return library; }
}
