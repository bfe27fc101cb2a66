package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DaysToRun: only the members the console calls. */
public class DaysToRun {
    private Day day;
    private Boolean friday;
    private Boolean monday;
    private Integer onDayNumber;
    private Boolean saturday;
    private Boolean sunday;
    private Boolean thursday;
    private Boolean tuesday;
    private Boolean wednesday;
    private WeekOfMonth week;
    public DaysToRun() { }
    public Day getDay() { return day; }
    public DaysToRun setDay(Day day) { this.day = day; return this; }
    public Boolean getFriday(boolean create) { return create && friday == null ? Boolean.FALSE : friday; }
    public DaysToRun setFriday(Boolean friday) { this.friday = friday; return this; }
    public Boolean getMonday(boolean create) { return create && monday == null ? Boolean.FALSE : monday; }
    public DaysToRun setMonday(Boolean monday) { this.monday = monday; return this; }
    public Integer getOnDayNumber() { return onDayNumber == null ? 0 : onDayNumber; }
    public DaysToRun setOnDayNumber(Integer onDayNumber) { this.onDayNumber = onDayNumber; return this; }
    public Boolean getSaturday(boolean create) { return create && saturday == null ? Boolean.FALSE : saturday; }
    public DaysToRun setSaturday(Boolean saturday) { this.saturday = saturday; return this; }
    public Boolean getSunday(boolean create) { return create && sunday == null ? Boolean.FALSE : sunday; }
    public DaysToRun setSunday(Boolean sunday) { this.sunday = sunday; return this; }
    public Boolean getThursday(boolean create) { return create && thursday == null ? Boolean.FALSE : thursday; }
    public DaysToRun setThursday(Boolean thursday) { this.thursday = thursday; return this; }
    public Boolean getTuesday(boolean create) { return create && tuesday == null ? Boolean.FALSE : tuesday; }
    public DaysToRun setTuesday(Boolean tuesday) { this.tuesday = tuesday; return this; }
    public Boolean getWednesday(boolean create) { return create && wednesday == null ? Boolean.FALSE : wednesday; }
    public DaysToRun setWednesday(Boolean wednesday) { this.wednesday = wednesday; return this; }
    public WeekOfMonth getWeek() { return week; }
    public DaysToRun setWeek(WeekOfMonth week) { this.week = week; return this; }
}
