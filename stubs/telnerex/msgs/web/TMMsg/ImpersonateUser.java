package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.ImpersonateUser: only the members the console calls. */
public class ImpersonateUser {
    private Boolean useImpersonation;
    private User user;
    public ImpersonateUser() { }
    public ImpersonateUser setUseImpersonation(Boolean useImpersonation) { this.useImpersonation = useImpersonation; return this; }
    public User getUser() { if (user == null) { user = new User(); } return user; }
}
