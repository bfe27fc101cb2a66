package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.LiveSyncPairLogs: only the members the console calls. */
public class LiveSyncPairLogs {
    public LiveSyncPairLogs() { }
}
