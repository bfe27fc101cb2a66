package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.BrowseError: only the members the console calls. */
public class BrowseError {
    private BrowseErrorCode errorCode;
    private String errorMessage;
    public BrowseError() { }
    public BrowseErrorCode getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage == null ? "" : errorMessage; }
}
