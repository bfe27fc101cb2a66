package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.GetLibraryInfoWCResp: only the members the console calls. */
public class GetLibraryInfoWCResp {
    private LibraryInfo libraryInfo;
    public GetLibraryInfoWCResp() { }
    public LibraryInfo getLibraryInfo() { if (libraryInfo == null) { libraryInfo = new LibraryInfo(); } return libraryInfo; }
}
