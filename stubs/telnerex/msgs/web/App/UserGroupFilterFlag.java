package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.UserGroupFilterFlag: only the members the console calls. */
public enum UserGroupFilterFlag {
    ALL(0), COMMCELL_GROUPS(1), COMMCELL_ORGANIZATION_GROUPS(2), COMMCELL_ORGANIZATION_GROUPS_RECURSE_PARENT(3);
    private final int value;
    UserGroupFilterFlag(int v) { value = v; }
    public int getEnumValue() { return value; }
}
