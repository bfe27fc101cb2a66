package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2CellRegReq: only the members the console calls. */
public class CN2CellRegReq {
    private CN2CommcellInfo commcell;
    public CN2CellRegReq() { }
    public CN2CellRegReq setCommcell(CN2CommcellInfo commcell) { this.commcell = commcell; return this; }
}
