package telnerex.msgs.web.EVGui;
/* Stand-in for the backend message class EVGui.CN2RemoveCellRegReq: only the members the console calls. */
public class CN2RemoveCellRegReq {
    private CN2CommcellInfo commcell;
    public CN2RemoveCellRegReq() { }
    public CN2RemoveCellRegReq setCommcell(CN2CommcellInfo commcell) { this.commcell = commcell; return this; }
}
