package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DB2RstOption: only the members the console calls. */
public class DB2RstOption {
    private RollForwardTime rollForwardTime;
    public DB2RstOption() { }
    public RollForwardTime getRollForwardTime(boolean create) { if (create && rollForwardTime == null) { rollForwardTime = new RollForwardTime(); } return rollForwardTime; }
}
