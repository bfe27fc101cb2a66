package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.NonGalaxyUserList: only the members the console calls. */
import java.util.ArrayList;
import java.util.List;
public class NonGalaxyUserList {
    private List<NTNonGalaxyUser> nonGalaxyUserList;
    private ListOperationType nonGalaxyUserOperationType;
    public NonGalaxyUserList() { }
    public List<NTNonGalaxyUser> getNonGalaxyUserList() { if (nonGalaxyUserList == null) { nonGalaxyUserList = new ArrayList<>(); } return nonGalaxyUserList; }
    public NonGalaxyUserList setNonGalaxyUserOperationType(ListOperationType nonGalaxyUserOperationType) { this.nonGalaxyUserOperationType = nonGalaxyUserOperationType; return this; }
}
