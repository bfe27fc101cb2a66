package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.QRRstOption: only the members the console calls. */
public class QRRstOption {
    private Integer destAppTypeId;
    public QRRstOption() { }
    public QRRstOption setDestAppTypeId(Integer destAppTypeId) { this.destAppTypeId = destAppTypeId; return this; }
}
