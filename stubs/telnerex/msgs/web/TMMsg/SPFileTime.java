package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.SPFileTime: only the members the console calls. */
public class SPFileTime {
    private Integer time;
    public SPFileTime() { }
    public SPFileTime setTime(Integer time) { this.time = time; return this; }
}
