package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Pattern: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.CVTimeZone;
import telnerex.msgs.web.CvEntities.CalendarEntity;
public class Pattern {
    private Integer active_end_date;
    private Integer active_end_occurence;
    private Integer active_end_time;
    private Integer active_start_date;
    private Integer active_start_time;
    private CalendarEntity calendar;
    private DaysToRun daysToRun;
    private String description;
    private Integer freq_interval;
    private Integer freq_recurrence_factor;
    private Integer freq_relative_interval;
    private Integer freq_subday_interval;
    private FreqType freq_type;
    private String name;
    private List<RepeatPattern> repeatPattern;
    private CVTimeZone timeZone;
    public Pattern() { }
    public Integer getActive_end_date() { return active_end_date == null ? 0 : active_end_date; }
    public Integer getActive_end_date(boolean create) { return create ? getActive_end_date() : active_end_date; }
    public Pattern setActive_end_date(Integer active_end_date) { this.active_end_date = active_end_date; return this; }
    public Integer getActive_end_occurence() { return active_end_occurence == null ? 0 : active_end_occurence; }
    public Pattern setActive_end_occurence(Integer active_end_occurence) { this.active_end_occurence = active_end_occurence; return this; }
    public Integer getActive_end_time() { return active_end_time == null ? 0 : active_end_time; }
    public Pattern setActive_end_time(Integer active_end_time) { this.active_end_time = active_end_time; return this; }
    public Integer getActive_start_date() { return active_start_date == null ? 0 : active_start_date; }
    public Pattern setActive_start_date(Integer active_start_date) { this.active_start_date = active_start_date; return this; }
    public Integer getActive_start_time() { return active_start_time == null ? 0 : active_start_time; }
    public Pattern setActive_start_time(Integer active_start_time) { this.active_start_time = active_start_time; return this; }
    public Pattern setCalendar(CalendarEntity calendar) { this.calendar = calendar; return this; }
    public DaysToRun getDaysToRun() { if (daysToRun == null) { daysToRun = new DaysToRun(); } return daysToRun; }
    public Pattern setDaysToRun(DaysToRun daysToRun) { this.daysToRun = daysToRun; return this; }
    public String getDescription() { return description == null ? "" : description; }
    public Pattern setDescription(String description) { this.description = description; return this; }
    public Integer getFreq_interval() { return freq_interval == null ? 0 : freq_interval; }
    public Pattern setFreq_interval(Integer freq_interval) { this.freq_interval = freq_interval; return this; }
    public Integer getFreq_recurrence_factor() { return freq_recurrence_factor == null ? 0 : freq_recurrence_factor; }
    public Pattern setFreq_recurrence_factor(Integer freq_recurrence_factor) { this.freq_recurrence_factor = freq_recurrence_factor; return this; }
    public Integer getFreq_relative_interval() { return freq_relative_interval == null ? 0 : freq_relative_interval; }
    public Pattern setFreq_relative_interval(Integer freq_relative_interval) { this.freq_relative_interval = freq_relative_interval; return this; }
    public Integer getFreq_subday_interval() { return freq_subday_interval == null ? 0 : freq_subday_interval; }
    public Pattern setFreq_subday_interval(Integer freq_subday_interval) { this.freq_subday_interval = freq_subday_interval; return this; }
    public FreqType getFreq_type() { return freq_type; }
    public FreqType getFreq_type(boolean create) { return freq_type; }
    public Pattern setFreq_type(FreqType freq_type) { this.freq_type = freq_type; return this; }
    public Pattern setName(String name) { this.name = name; return this; }
    public List<RepeatPattern> getRepeatPattern() { if (repeatPattern == null) { repeatPattern = new ArrayList<>(); } return repeatPattern; }
    public Pattern setRepeatPattern(List<RepeatPattern> repeatPattern) { this.repeatPattern = repeatPattern; return this; }
    public CVTimeZone getTimeZone() { if (timeZone == null) { timeZone = new CVTimeZone(); } return timeZone; }
    public Pattern setTimeZone(CVTimeZone timeZone) { this.timeZone = timeZone; return this; }
}
