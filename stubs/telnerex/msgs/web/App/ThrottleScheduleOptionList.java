package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ThrottleScheduleOptionList: only the members the console calls. */
import java.util.List;
public class ThrottleScheduleOptionList {
    private List<ThrottleScheduleOption> throttle;
    public ThrottleScheduleOptionList() { }
    public ThrottleScheduleOptionList setThrottle(List<ThrottleScheduleOption> throttle) { this.throttle = throttle; return this; }
}
