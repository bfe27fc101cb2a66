package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RepeatPattern: only the members the console calls. */
public class RepeatPattern {
    private Boolean exception;
    private Long occurrence;
    private Long onDay;
    private Long onDayNumber;
    private WhenToRepeat repeatOn;
    public RepeatPattern() { }
    public Boolean getException() { return exception != null && exception; }
    public RepeatPattern setException(Boolean exception) { this.exception = exception; return this; }
    public Long getOccurrence() { return occurrence == null ? 0L : occurrence; }
    public RepeatPattern setOccurrence(Long occurrence) { this.occurrence = occurrence; return this; }
    public Long getOnDay() { return onDay == null ? 0L : onDay; }
    public RepeatPattern setOnDay(Long onDay) { this.onDay = onDay; return this; }
    public Long getOnDayNumber() { return onDayNumber == null ? 0L : onDayNumber; }
    public RepeatPattern setOnDayNumber(Long onDayNumber) { this.onDayNumber = onDayNumber; return this; }
    public RepeatPattern setRepeatOn(WhenToRepeat repeatOn) { this.repeatOn = repeatOn; return this; }
}
