package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.DiskOption: only the members the console calls. */
public class DiskOption {
    public DiskOption() { }
}
