package telnerex.msgs.web.databrowse;
/* Stand-in for the backend message class databrowse.TimeRange: only the members the console calls. */
public class TimeRange {
    private Integer fromTime;
    private Integer toTime;
    public TimeRange() { }
    public TimeRange setFromTime(Integer fromTime) { this.fromTime = fromTime; return this; }
    public TimeRange setToTime(Integer toTime) { this.toTime = toTime; return this; }
}
