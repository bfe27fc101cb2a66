package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2GetRegCommcellsResp: only the members the console calls. */
public class CN2GetRegCommcellsResp {
    public CN2GetRegCommcellsResp() { }
}
