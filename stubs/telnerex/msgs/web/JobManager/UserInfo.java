package telnerex.msgs.web.JobManager;
/* Stand-in for the backend message class JobManager.UserInfo: only the members the console calls. */
public class UserInfo {
    private String userGuid;
    public UserInfo() { }
    public UserInfo setUserGuid(String userGuid) { this.userGuid = userGuid; return this; }
}
