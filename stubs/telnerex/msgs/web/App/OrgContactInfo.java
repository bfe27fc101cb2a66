package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.OrgContactInfo: only the members the console calls. */
public class OrgContactInfo {
    private String email;
    private String fullName;
    private User user;
    public OrgContactInfo() { }
    public OrgContactInfo setEmail(String email) { this.email = email; return this; }
    public OrgContactInfo setFullName(String fullName) { this.fullName = fullName; return this; }
    public User getUser() { if (user == null) { user = new User(); } return user; }
}
