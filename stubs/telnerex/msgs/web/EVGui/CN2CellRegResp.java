package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2CellRegResp: only the members the console calls. */
public class CN2CellRegResp {
    private Integer resultCode;
    private String resultMessage;
    private String webConsoleUrl;
    public CN2CellRegResp() { }
    public Integer getResultCode() { return resultCode == null ? 0 : resultCode; }
    public String getResultMessage() { return resultMessage == null ? "" : resultMessage; }
    public String getWebConsoleUrl() { return webConsoleUrl == null ? "" : webConsoleUrl; }
}
