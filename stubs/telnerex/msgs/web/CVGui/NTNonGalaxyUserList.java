package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.NTNonGalaxyUserList: only the members the console calls. */
public class NTNonGalaxyUserList {
    private ListOperationType nonGalaxyUserOperationType;
    public NTNonGalaxyUserList() { }
    public NTNonGalaxyUserList setNonGalaxyUserOperationType(ListOperationType nonGalaxyUserOperationType) { this.nonGalaxyUserOperationType = nonGalaxyUserOperationType; return this; }
}
