package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FileTypesAndExtensionsResp: only the members the console calls. */
public class FileTypesAndExtensionsResp {
    public FileTypesAndExtensionsResp() { }
}
