package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.VMUsersResp: only the members the console calls. */
public class VMUsersResp {
    private String usersForVM;
    public VMUsersResp() { }
    public String getUsersForVM() { return usersForVM == null ? "" : usersForVM; }
}
