package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.BLRClient: only the members the console calls. */
public class BLRClient {
    public BLRClient() { }
}
