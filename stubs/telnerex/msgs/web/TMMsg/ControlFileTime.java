package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ControlFileTime: only the members the console calls. */
public class ControlFileTime {
    private Integer time;
    public ControlFileTime() { }
    public ControlFileTime setTime(Integer time) { this.time = time; return this; }
}
