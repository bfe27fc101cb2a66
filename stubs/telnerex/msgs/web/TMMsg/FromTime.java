package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.FromTime: only the members the console calls. */
public class FromTime {
    private Integer time;
    private String timeValue;
    public FromTime() { }
    public FromTime setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue() { return timeValue == null ? "" : timeValue; }
    public FromTime setTimeValue(String timeValue) { this.timeValue = timeValue; return this; }
}
