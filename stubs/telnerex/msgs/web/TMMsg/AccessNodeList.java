package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.AccessNodeList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class AccessNodeList {
    private List<String> vsaClientList;
    public AccessNodeList() { }
    public List<String> getVsaClientList() { if (vsaClientList == null) { vsaClientList = new ArrayList<>(); } return vsaClientList; }
}
