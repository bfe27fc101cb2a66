package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.InformixRstOption: only the members the console calls. */
public class InformixRstOption {
    private InformixRestoreOptionType informixRestoreOptionType;
    private RestoreTime restoreTime;
    public InformixRstOption() { }
    public InformixRestoreOptionType getInformixRestoreOptionType() { return informixRestoreOptionType; }
    public RestoreTime getRestoreTime() { if (restoreTime == null) { restoreTime = new RestoreTime(); } return restoreTime; }
}
