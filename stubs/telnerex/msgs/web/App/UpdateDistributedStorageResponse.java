package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UpdateDistributedStorageResponse: only the members the console calls. */
public class UpdateDistributedStorageResponse {
    private Integer errorCode;
    private String errorMessage;
    public UpdateDistributedStorageResponse() { }
}
