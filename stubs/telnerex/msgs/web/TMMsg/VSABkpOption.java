package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VSABkpOption: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class VSABkpOption {
    private Boolean isFailback;
    private List<VSASelectiveVMInfo> selectiveVMInfo;
    public VSABkpOption() { }
    public VSABkpOption setIsFailback(Boolean isFailback) { this.isFailback = isFailback; return this; }
    public List<VSASelectiveVMInfo> getSelectiveVMInfo() { if (selectiveVMInfo == null) { selectiveVMInfo = new ArrayList<>(); } return selectiveVMInfo; }
}
