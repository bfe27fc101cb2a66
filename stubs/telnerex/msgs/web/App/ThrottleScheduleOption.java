package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ThrottleScheduleOption: only the members the console calls. */
public class ThrottleScheduleOption {
    private Long recvRate;
    private Long sendRate;
    public ThrottleScheduleOption() { }
    public ThrottleScheduleOption setRecvRate(Long recvRate) { this.recvRate = recvRate; return this; }
    public ThrottleScheduleOption setSendRate(Long sendRate) { this.sendRate = sendRate; return this; }
}
