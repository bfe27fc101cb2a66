package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FileTypesAndExtensionsResp: only the members the console calls. */
import java.util.List;
public class FileTypesAndExtensionsResp {
    private List<FileTypeExtensions> fileTypes;
    public FileTypesAndExtensionsResp() { }
}
