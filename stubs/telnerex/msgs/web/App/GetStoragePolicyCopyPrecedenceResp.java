package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GetStoragePolicyCopyPrecedenceResp: only the members the console calls. */
public class GetStoragePolicyCopyPrecedenceResp {
    public GetStoragePolicyCopyPrecedenceResp() { }
}
