package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.NetworkThrottle: only the members the console calls. */
public class NetworkThrottle {
    private Boolean enableThrottle;
    private ThrottleScheduleOptionList throttle;
    public NetworkThrottle() { }
    public NetworkThrottle setEnableThrottle(Boolean enableThrottle) { this.enableThrottle = enableThrottle; return this; }
    public NetworkThrottle setThrottle(ThrottleScheduleOptionList throttle) { this.throttle = throttle; return this; }
}
