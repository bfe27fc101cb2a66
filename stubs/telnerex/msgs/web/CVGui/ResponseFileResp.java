package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.ResponseFileResp: only the members the console calls. */
import telnerex.msgs.web.ResponseFile.ResponseFileBean;
public class ResponseFileResp {
    private ResponseFileBean responseFile;
    public ResponseFileResp() { }
    public ResponseFileBean getResponseFile() { if (responseFile == null) { responseFile = new ResponseFileBean(); } return responseFile; }
}
