package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.Response: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class Response {
    private GenericEntity entity;
    private Long errorCode;
    private String errorString;
    private String errorMessage;
    public Response() { }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public Long getErrorCode() { return errorCode == null ? 0L : errorCode; }
    public String getErrorString() { return errorString == null ? "" : errorString; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
