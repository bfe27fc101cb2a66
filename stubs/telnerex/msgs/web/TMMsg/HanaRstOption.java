package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.HanaRstOption: only the members the console calls. */
public class HanaRstOption {
    private String destClientName;
    public HanaRstOption() { }
    public HanaRstOption setDestClientName(String destClientName) { this.destClientName = destClientName; return this; }
}
