package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CVDate: only the members the console calls. */
public class CVDate {
    private Integer time;
    private String timeValue;
    public CVDate() { }
    public Integer getTime() { return time == null ? 0 : time; }
    public CVDate setTime(Integer time) { this.time = time; return this; }
    public String getTimeValue() { return timeValue == null ? "" : timeValue; }
    public CVDate setTimeValue(String timeValue) { this.timeValue = timeValue; return this; }
}
