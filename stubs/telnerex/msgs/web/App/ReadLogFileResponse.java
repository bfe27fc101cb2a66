package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ReadLogFileResponse: only the members the console calls. */
public class ReadLogFileResponse {
    private Integer errorCode;
    private String errorMessage;
    private String fileContent;
    private String fileName;
    public ReadLogFileResponse() { }
}
