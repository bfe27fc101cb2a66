package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VmWareTransportMode: only the members the console calls. */
public class VmWareTransportMode {
    public VmWareTransportMode() { }
}
