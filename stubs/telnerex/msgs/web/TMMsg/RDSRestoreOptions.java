package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.RDSRestoreOptions: only the members the console calls. */
public class RDSRestoreOptions {
    public RDSRestoreOptions() { }
}
