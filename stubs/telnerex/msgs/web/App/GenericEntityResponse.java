package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.GenericEntityResponse: only the members the console calls. */
import telnerex.msgs.web.CvEntities.GenericEntity;
public class GenericEntityResponse {
    private GenericEntity entity;
    private Long errorCode;
    private String errorString;
    private Integer warningCode;
    private String warningMessage;
    public GenericEntityResponse() { }
    public GenericEntity getEntity() { if (entity == null) { entity = new GenericEntity(); } return entity; }
    public Integer getErrorCode() { return errorCode == null ? 0 : errorCode.intValue(); }
    public Long getErrorCode(boolean create) { return create ? getErrorCode() : errorCode; }
    public GenericEntityResponse setErrorCode(Long errorCode) { this.errorCode = errorCode; return this; }
    public String getErrorString() { return errorString == null ? "" : errorString; }
    public GenericEntityResponse setErrorString(String errorString) { this.errorString = errorString; return this; }
    public Integer getWarningCode() { return warningCode == null ? 0 : warningCode; }
    public String getWarningMessage() { return warningMessage == null ? "" : warningMessage; }
}
