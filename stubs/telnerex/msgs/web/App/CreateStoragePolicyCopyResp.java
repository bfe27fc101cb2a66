package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.CreateStoragePolicyCopyResp: only the members the console calls. */
public class CreateStoragePolicyCopyResp {
    private Error error;
    private StoragePolicyCopy storagePolicyCopy;
    public CreateStoragePolicyCopyResp() { }
}
