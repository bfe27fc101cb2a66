package telnerex.msgs.web.ResponseFile;
/* Stand-in for the backend message class ResponseFile.ResponseFileBean: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
import telnerex.msgs.web.CvEntities.CVDate;
public class ResponseFileBean {
    private List<ClientInfo> clients;
    private Integer copyPrecedence;
    private Csinfo csinfo;
    private CVDate dataBrowseTime;
    private Hwconfig hwconfig;
    public ResponseFileBean() { }
    public List<ClientInfo> getClients() { if (clients == null) { clients = new ArrayList<>(); } return clients; }
    public ResponseFileBean setCopyPrecedence(Integer copyPrecedence) { this.copyPrecedence = copyPrecedence; return this; }
    public Csinfo getCsinfo() { if (csinfo == null) { csinfo = new Csinfo(); } return csinfo; }
    public CVDate getDataBrowseTime() { if (dataBrowseTime == null) { dataBrowseTime = new CVDate(); } return dataBrowseTime; }
    public ResponseFileBean setDataBrowseTime(CVDate dataBrowseTime) { this.dataBrowseTime = dataBrowseTime; return this; }
    public Hwconfig getHwconfig() { if (hwconfig == null) { hwconfig = new Hwconfig(); } return hwconfig; }
    public Hwconfig getHwconfig(boolean create) { if (create && hwconfig == null) { hwconfig = new Hwconfig(); } return hwconfig; }
}
