package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RecoverTime: only the members the console calls. */
public class RecoverTime {
    private Integer time;
    private String timeValue;
    public RecoverTime() { }
    public RecoverTime setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue() { return timeValue == null ? "" : timeValue; }
    public RecoverTime setTimeValue(String timeValue) { this.timeValue = timeValue; return this; }
}
