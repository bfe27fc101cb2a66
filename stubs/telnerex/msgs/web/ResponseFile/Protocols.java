package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.Protocols: only the members the console calls. */
public class Protocols {
    private Boolean useDhcp;
    public Protocols() { }
    public Protocols setUseDhcp(Boolean useDhcp) { this.useDhcp = useDhcp; return this; }
}
