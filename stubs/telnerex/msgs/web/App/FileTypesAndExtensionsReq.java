package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FileTypesAndExtensionsReq: only the members the console calls. */
public class FileTypesAndExtensionsReq {
    public FileTypesAndExtensionsReq() { }
}
