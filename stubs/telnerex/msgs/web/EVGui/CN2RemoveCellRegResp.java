package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2RemoveCellRegResp: only the members the console calls. */
public class CN2RemoveCellRegResp {
    private String resultMessage;
    public CN2RemoveCellRegResp() { }
    public String getResultMessage() { return resultMessage == null ? "" : resultMessage; }
}
