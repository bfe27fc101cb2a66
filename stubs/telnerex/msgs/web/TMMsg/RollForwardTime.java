package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RollForwardTime: only the members the console calls. */
public class RollForwardTime {
    private Integer time;
    private String timeValue;
    public RollForwardTime() { }
    public RollForwardTime setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue() { return timeValue == null ? "" : timeValue; }
}
