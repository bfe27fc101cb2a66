package telnerex.msgs.web.CVGui;
/* Stand-in for the backend message class CVGui.NTUserGroupList: only the members the console calls. */
public class NTUserGroupList {
    private ListOperationType userGroupListOperationType;
    public NTUserGroupList() { }
    public NTUserGroupList setUserGroupListOperationType(ListOperationType userGroupListOperationType) { this.userGroupListOperationType = userGroupListOperationType; return this; }
}
