package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetStoragePolicyCopyPrecedenceResp: only the members the console calls. */
import java.util.List;
public class GetStoragePolicyCopyPrecedenceResp {
    private List<StoragePolicyCopy> copy;
    public GetStoragePolicyCopyPrecedenceResp() { }
}
