package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.PointInTime: only the members the console calls. */
public class PointInTime {
    private Integer time;
    private String timeValue;
    public PointInTime() { }
    public PointInTime setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue(boolean create) { return create && timeValue == null ? "" : timeValue; }
    public PointInTime setTimeValue(String timeValue) { this.timeValue = timeValue; return this; }
}
