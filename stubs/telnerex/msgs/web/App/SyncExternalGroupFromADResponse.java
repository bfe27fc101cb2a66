package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.SyncExternalGroupFromADResponse: only the members the console calls. */
public class SyncExternalGroupFromADResponse {
    private ErrorObj errorObj;
    public SyncExternalGroupFromADResponse() { }
    public ErrorObj getErrorObj() { if (errorObj == null) { errorObj = new ErrorObj(); } return errorObj; }
}
