package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.DDBEnginesResp: only the members the console calls. */
public class DDBEnginesResp {
    public DDBEnginesResp() { }
}
