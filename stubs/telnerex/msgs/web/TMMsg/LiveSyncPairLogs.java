package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.LiveSyncPairLogs: only the members the console calls. */
import java.util.List;
public class LiveSyncPairLogs {
    private List<Integer> replicationPairIds;
    public LiveSyncPairLogs() { }
}
