package telnerex.msgs.web.Api;
/* Stand-in for the backend message class Api.DayAndTime: only the members the console calls. */
import java.util.List;
import telnerex.msgs.web.App.DayOfTheWeek;
public class DayAndTime {
    private List<DayOfTheWeek> dayOfWeek;
    private Long endTime;
    private Long startTime;
    public DayAndTime() { }
    public DayAndTime setDayOfWeek(List<DayOfTheWeek> dayOfWeek) { this.dayOfWeek = dayOfWeek; return this; }
    public DayAndTime setEndTime(Long endTime) { this.endTime = endTime; return this; }
    public DayAndTime setStartTime(Long startTime) { this.startTime = startTime; return this; }
}
