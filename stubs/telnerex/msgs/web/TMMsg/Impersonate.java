package telnerex.msgs.web.TMMsg;
/* Stand-in for the backend message class TMMsg.Impersonate: only the members the console calls. */
import telnerex.msgs.web.Common.UserPassword;
public class Impersonate {
    private Boolean useImpersonation;
    private UserPassword user;
    public Impersonate() { }
    public Impersonate setUseImpersonation(Boolean useImpersonation) { this.useImpersonation = useImpersonation; return this; }
    public UserPassword getUser(boolean create) { if (create && user == null) { user = new UserPassword(); } return user; }
    public Impersonate setUser(UserPassword user) { this.user = user; return this; }
}
