package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.FileTypeExtensions: only the members the console calls. */
import java.util.List;
public class FileTypeExtensions {
    private List<String> extensions;
    private String fileType;
    public FileTypeExtensions() { }
}
