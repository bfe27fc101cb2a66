package telnerex.msgs.web.CvEntities;
/* Stand-in for the backend message class CvEntities.CVTimeRange: only the members the console calls. */
public class CVTimeRange {
    private EntityType _type_;
    private Integer fromTime;
    private String fromTimeValue;
    private Integer toTime;
    private String toTimeValue;
    public CVTimeRange() { }
    public CVTimeRange set_type_(EntityType _type_) { this._type_ = _type_; return this; }
    public Integer getFromTime() { return fromTime == null ? 0 : fromTime; }
    public CVTimeRange setFromTime(Integer fromTime) { this.fromTime = fromTime; return this; }
    public String getFromTimeValue() { return fromTimeValue == null ? "" : fromTimeValue; }
    public String getFromTimeValue(boolean create) { return create ? getFromTimeValue() : fromTimeValue; }
    public CVTimeRange setFromTimeValue(String fromTimeValue) { this.fromTimeValue = fromTimeValue; return this; }
    public Integer getToTime() { return toTime == null ? 0 : toTime; }
    public CVTimeRange setToTime(Integer toTime) { this.toTime = toTime; return this; }
    public String getToTimeValue() { return toTimeValue == null ? "" : toTimeValue; }
    public String getToTimeValue(boolean create) { return create ? getToTimeValue() : toTimeValue; }
    public CVTimeRange setToTimeValue(String toTimeValue) { this.toTimeValue = toTimeValue; return this; }
}
