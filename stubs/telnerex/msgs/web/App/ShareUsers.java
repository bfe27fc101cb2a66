package telnerex.msgs.web.App;
/* Stand-in for the backend message class App.ShareUsers: only the members the console calls. */
public class ShareUsers {
    private Integer id;
    private String name;
    private ShareUserType userType;
    public ShareUsers() { }
    public ShareUsers setId(Integer id) { this.id = id; return this; }
    public String getName() { return name == null ? "" : name; }
    public ShareUsers setName(String name) { this.name = name; return this; }
    public ShareUsers setUserType(ShareUserType userType) { this.userType = userType; return this; }
}
