package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.NTUserList: only the members the console calls. */
public class NTUserList {
    private ListOperationType userListOperationType;
    public NTUserList() { }
    public NTUserList setUserListOperationType(ListOperationType userListOperationType) { this.userListOperationType = userListOperationType; return this; }
}
