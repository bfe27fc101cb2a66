package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RestoreTime: only the members the console calls. */
public class RestoreTime {
    private Integer time;
    private String timeValue;
    public RestoreTime() { }
    public RestoreTime setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue() { return timeValue == null ? "" : timeValue; }
}
